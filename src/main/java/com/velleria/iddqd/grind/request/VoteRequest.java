/*
 * Builds the save URL that submits one recorded grinder outcome, passed in as exp, UTF-8 encoded
 * as the only query parameter.
 */
package com.velleria.iddqd.grind.request;

import java.net.URLEncoder;

public class VoteRequest extends AAHttpRequestImpl
{
	private String 	exp;
	
	public VoteRequest(String the_exp)
	{
		exp = the_exp;
	}
	
	@Override
	public String getRequest()
	{
		String request = ROOT + "save.php?exp=";
		
		try
		{
			request += URLEncoder.encode(exp,  "utf-8");
		}
		catch(Exception e)
		{}
		
		return request;
	}	
}
