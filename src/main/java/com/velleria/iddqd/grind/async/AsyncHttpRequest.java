/*
 * Performs an HTTP GET for an AAHttpRequest once a delay has passed, as an operation that
 * AsyncWaiter polls. isDone turns true once more than the delay in milliseconds has passed since
 * construction. complete then runs the request on the calling thread and gives the body bytes to
 * processResult on a 200 status. Any exception or other status calls onFailRequest instead. In
 * each case the listener is notified if one was given.
 */
package com.velleria.iddqd.grind.async;

import com.velleria.iddqd.grind.request.AAHttpRequest;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsyncHttpRequest implements AsyncOperation {

	private int delay;
	private long start;
	private AAHttpRequest aa_request;
	private AsyncHttpRequestListener listener;
	
	public AsyncHttpRequest(AAHttpRequest the_request, AsyncHttpRequestListener the_listener, int the_delay) {
		aa_request = the_request;
		// The delay counts from construction, not from when polling begins.
		start = System.currentTimeMillis();
		delay = the_delay;
		listener = the_listener;
	}
	
	public boolean isDone() {
		long time = System.currentTimeMillis();

		// The comparison is strict, so with a delay of 0 this is true only after the clock moves
		// past the start time.
		if (time > start + delay) {
			return true;
		}
		
		return false;
	}
	
	public void complete() {
		HttpResponse response;
		HttpClient httpclient = new DefaultHttpClient();

		try {
			String request = aa_request.getRequest();
			response = httpclient.execute(new HttpGet(request));
		} catch (Exception e) {
			aa_request.onFailRequest();
			if (listener != null) {
				listener.onHttpRequestCompleted(aa_request);
			}
			return;
		}
		StatusLine statusLine = response.getStatusLine();
		if(statusLine.getStatusCode() == HttpStatus.SC_OK){
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				// The whole body is buffered in memory before processResult receives it.
				response.getEntity().writeTo(out);
				out.close();
			} catch (Exception e) {
				aa_request.onFailRequest();
				if (listener != null) {
					listener.onHttpRequestCompleted(aa_request);
				}
				return;
			}
			aa_request.processResult(out.toByteArray());
		} else{
			aa_request.onFailRequest();
		}
		if (listener != null) {
			listener.onHttpRequestCompleted(aa_request);
		}
	}
}
