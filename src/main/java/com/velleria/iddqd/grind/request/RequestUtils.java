/*
 * Maps a request result code to a localized, user-facing message from the app's string resources,
 * so it can be shown after a request finishes.
 */
package com.velleria.iddqd.grind.request;

import android.content.Context;

import com.velleria.iddqd.grind.R;

public class RequestUtils 
{
	public static String getResultDescription(Context context, int result)
	{
		String description;
		
		// Each result constant in AAHttpRequest, NOT_READY included, has its own message. Any
		// other value, such as a code the server sends that this client has no case for, gets the
		// undefined-result text.
		switch (result)
		{
			case AAHttpRequest.OK:
				description = context.getString(R.string.network_request_ok);
				break;
				
			case AAHttpRequest.NO_CONNECTION:
				description = context.getString(R.string.network_request_no_connection);
				break;
				
			case AAHttpRequest.DUPLICATE:
				description = context.getString(R.string.network_request_duplicate);
				break;
				
			case AAHttpRequest.VERSION_OUT_OF_DATE:
				description = context.getString(R.string.network_request_out_of_date);
				break;
				
			case AAHttpRequest.SERVER_ERROR:
				description = context.getString(R.string.network_request_error);
				break;
				
			case AAHttpRequest.NOT_READY:
				description = context.getString(R.string.network_request_not_ready);
				break;
				
			case AAHttpRequest.RESULT_BAN_LIST:
				description = context.getString(R.string.network_request_ban);
				break;
				
			case AAHttpRequest.RESULT_BUILD_LIMIT_REACHED:
				description = context.getString(R.string.network_request_build_limit);
				break;
				
			default:
				description = context.getString(R.string.network_request_undefined);
				break;
		}
		
		return description;
	}
}
