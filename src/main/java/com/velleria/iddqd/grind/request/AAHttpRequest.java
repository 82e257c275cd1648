/*
 * Defines the contract for requests to the grinder server: each request builds its URL, turns a
 * response or a failed connection into one of the integer result codes below, and reports that
 * code through getResult.
 */
package com.velleria.iddqd.grind.request;

public interface AAHttpRequest 
{
	public final static int OK 					= 0;
	public final static int NO_CONNECTION 		= 1;
	public final static int DUPLICATE			= 2;
	public final static int VERSION_OUT_OF_DATE	= 3;
	public final static int SERVER_ERROR 		= 4;
	public final static int RESULT_BAN_LIST		= 5;
	public final static int RESULT_BUILD_LIMIT_REACHED = 6;
	
	/**
	 * Negative, so it is separate from the codes from zero upward, and RequestUtils gives it its
	 * own message.
	 */
	public final static int NOT_READY = -1;
	
	// Current protocol version.
    public final static int PROTOCOL_VERSION = 1;
	public final static String ROOT = "http://vote-server.example/api/grinder/v1/";
    
	public String 	getRequest();
	public void 	processResult(byte[] bytes_result);
	public void 	onFailRequest();
	public int 		getResult();
}
