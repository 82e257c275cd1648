/*
 * Decides whether a version string from elsewhere is newer than the installed app's versionName,
 * and shows a dialog that sends the user to the store listing. Both strings are split on dots into
 * up to three numeric parts, missing parts count as zero, and the parts are compared from major
 * down so the first one that differs decides.
 */
package com.velleria.iddqd.grind;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class UpdateUtils {
	
	public static boolean isUpdateRequired(Context the_context, String the_version) {
		Global.d(Global.DEBUG_AUTO_UPDATE, "New version (input): " + the_version);
		
		// The dot is escaped because split takes a regular expression; any part that is not a
		// number throws NumberFormatException.
		String[] version = the_version.split("\\.");
			
		int major_version = 0;
		int minor_version = 0;
		int very_minor_version = 0;
		
		int my_major_version = 0;
		int my_minor_version = 0;
		int my_very_minor_version = 0;
		
		if( version.length > 0 ) {
			major_version = Integer.parseInt(version[0]);
		}
		if( version.length > 1 ) {
			minor_version = Integer.parseInt(version[1]);
		}
		
		if( version.length > 2 ) {
			very_minor_version = Integer.parseInt(version[2]);
		}
		
		// If the package lookup fails, the error is ignored and the_version still holds the
		// offered string, so it is compared with itself and the result is false.
		try {			
		    PackageManager pm = the_context.getPackageManager();
		    PackageInfo pInfo;

			pInfo = pm.getPackageInfo(the_context.getPackageName(), 0);
			
			the_version = pInfo.versionName;
			Global.d(Global.DEBUG_AUTO_UPDATE, "My version (input): " + the_version);
		} catch( Exception e ) {
		}

		// An empty versionName leaves the installed version at 0.0.0.
		if( !the_version.equals("") ) {
			version = the_version.split("\\.");
			
			if( version.length > 0 ) {
				my_major_version = Integer.parseInt(version[0]);
			}
			if( version.length > 1 ) {
				my_minor_version = Integer.parseInt(version[1]);
			}
			
			if( version.length > 2 ) {
				my_very_minor_version = Integer.parseInt(version[2]);
			}
		}
		Global.d(Global.DEBUG_AUTO_UPDATE, "My version: " + my_major_version+"." + my_minor_version + "." + my_very_minor_version);
		Global.d(Global.DEBUG_AUTO_UPDATE, "New version: " + major_version+"." + minor_version + "." + very_minor_version);		
		
		// Parts compare as numbers: offered 1.10.0 against installed 1.9.5 has equal majors and 10
		// > 9, so the result is true.
		if( major_version < my_major_version ) {
			return false;
		} else if( major_version > my_major_version ) {
			return true;
		} else if( minor_version < my_minor_version ) {
			return false;
		} else if( minor_version > my_minor_version ) {
			return true;
		}		
		
		// Reached only when major and minor match; equal versions give false.
		return very_minor_version > my_very_minor_version;
	}
	
	public static void fireUpdateAlert(final Activity the_activity) {
		// Posting to the UI thread lets this be called from a background thread.
		the_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {						
				AlertDialog.Builder builder = new AlertDialog.Builder(the_activity);
				
	            builder.setTitle(R.string.new_version_title)
	        	.setInverseBackgroundForced(true)
	            .setMessage(R.string.new_version_msg)  
	            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
	            {
	            	@Override
	        		public void onClick(DialogInterface dialog, int id) {
	            		// Opens the store page through whatever app handles ACTION_VIEW for that
	            		// address.
	            		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.MARKET_URL));
	            		the_activity.startActivity(intent);
	        		}
	            })
	            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
	        		// Cancel only dismisses; nothing is recorded, so the next check may prompt
	        		// again.
	        		@Override
	        		public void onClick(DialogInterface dialog, int id) {	        			
	        		}
	            });
	            AlertDialog alert = builder.create();
	            alert.show();
			}
		});
	}
}
