/*
 * Callback that receives an HTTP request after it has succeeded or failed.
 */
package com.velleria.iddqd.grind.async;

import com.velleria.iddqd.grind.request.AAHttpRequest;

public interface AsyncHttpRequestListener {
	public abstract void onHttpRequestCompleted(AAHttpRequest request);
}
