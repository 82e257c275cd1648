/*
 * Wraps the Facebook SDK to open a share dialog for the app's store link. The SDK is set up and
 * one callback manager is created once, with the first instance, while getInstance swaps in the
 * latest context on every call. Dialog results reach the registered callback only when the hosting
 * activity passes its onActivityResult on to this class.
 */
package com.velleria.iddqd.grind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class SocialManager {
	private static SocialManager instance = null;	
	private Context context;
	
	private CallbackManager callbackManager;
	
	private SocialManager(Context the_context) {
		this.context = the_context;
		
		// Must run before any other SDK object is created here, including the callback manager on
		// the next line.
		FacebookSdk.sdkInitialize(the_context);
		this.callbackManager = CallbackManager.Factory.create();
	}

	public static SocialManager getInstance(Context the_context) {
		if( instance == null ) {
			instance = new SocialManager(the_context);
		}
		// The context is replaced every time because fbShareStoreLink casts it to Activity, so
		// callers must pass the activity that will host the dialog.
		instance.context = the_context;
		return instance;
	}
	
	public boolean fbShareStoreLink() {
		ShareDialog shareDialog = new ShareDialog((Activity)this.context);
		// The callback only logs the outcome; nothing is returned to the caller.
		shareDialog.registerCallback(callbackManager,
		    new FacebookCallback<Sharer.Result>() {
		        @Override
		        public void onSuccess(Sharer.Result result) {
		        	Global.d(Global.DEBUG_FACEBOOK, "Facebook Share Dialog: Success");
		        }
		        @Override
		        public void onError(FacebookException error) {
		        	Global.d(Global.DEBUG_FACEBOOK, "Facebook Share Dialog: Error");
		        }
		        @Override
		        public void onCancel() {
		        	Global.d(Global.DEBUG_FACEBOOK, "Facebook Share Dialog: Cancel");
		        }
		    });
		
		boolean result = false;
		
		// When the link dialog cannot be shown, no dialog appears and the method returns false.
		if( ShareDialog.canShow(ShareLinkContent.class) ) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder().
		            setContentTitle(this.context.getString(R.string.app_name)).
		            setContentDescription(
		                this.context.getString(R.string.share_link_dialog)).
		            setContentUrl(Uri.parse(Global.MARKET_WEB_URL)).
		            setImageUrl(Uri.parse("http://app-site.example/icon-300x300.png")).
		            build();
			
			shareDialog.show(linkContent);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Results that are not passed on here never reach the share callback.
	 */
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
