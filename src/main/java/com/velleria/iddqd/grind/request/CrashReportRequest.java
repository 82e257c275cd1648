/*
 * Builds the crash-report submission URL from device details, a debug flag, the exception text and
 * extra info, and uses the inherited processResult to read the server's numeric reply.
 */
package com.velleria.iddqd.grind.request;

import java.net.URLEncoder;

public class CrashReportRequest extends AAHttpRequestImpl
{
	private int 	api;
	private String 	user;
	private String 	manufacturer;
	private String 	product;
	private String 	model;
	private String 	version;
	private int 	debug;
	private String 	exception;
	private String 	info;
	
	public CrashReportRequest(String the_user, int the_api, String the_model, String the_manufacturer, String the_product, String the_version, boolean debuggable, String the_exception, String the_info)
	{
		user 			= the_user;
		api				= the_api;
		model 			= the_model;
		manufacturer 	= the_manufacturer;
		product 		= the_product;
		version 		= the_version;
		// Sent as 1 or 0 in the debuggable query parameter.
		debug 			= debuggable ? 1 : 0;
		exception 		= the_exception;
		info 			= the_info;
	}
	
	@Override
	public String getRequest()
	{
		// The user and version_name values are appended as given; only the fields inside the try
		// block go through URLEncoder.
		String request = ROOT + "aa-crash.php?version=" + PROTOCOL_VERSION + "&user=" + user + "&action=submit";
		request += "&api=" 				+ api;
		request += "&debuggable=" 		+ debug;
		request += "&version_name=" 	+ version;
		
		try
		{
			// The one-argument URLEncoder.encode uses the platform default encoding. If any call
			// here throws, the later parameters are left off and the URL built so far is returned.
			request += "&manufacturer=" + URLEncoder.encode(manufacturer);
			request += "&product="		+ URLEncoder.encode(product);
			request += "&model="		+ URLEncoder.encode(model);
			request += "&exception="	+ URLEncoder.encode(exception);
			request += "&info="			+ URLEncoder.encode(info);
		}
		catch (Exception e)
		{}
		
		return request;
	}	
}
