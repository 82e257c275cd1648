// Stand-in for the Facebook SDK's ShareDialog (the SDK can't load here): a plain dialog shows
// the link content, and its buttons tell the registered callback shared or cancelled.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity the_activity) {
        activity = the_activity;
    }

    /**
     * True for link content alone, with none of the SDK's checks on which share modes the device
     * offers.
     */
    public static boolean canShow(Class<?> the_contentType) {
        return the_contentType == ShareLinkContent.class;
    }

    /**
     * The manager is ignored here; the SDK delivers share results through it.
     */
    public void registerCallback(CallbackManager the_manager, FacebookCallback<Sharer.Result> the_callback) {
        callback = the_callback;
    }

    public void show(ShareLinkContent the_content) {
        new AlertDialog.Builder(activity)
                .setTitle(the_content.getContentTitle())
                .setMessage(the_content.getContentDescription() + "\n" + the_content.getContentUrl())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface the_dialog, int the_id) {
                        callback.onSuccess(new Sharer.Result());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface the_dialog, int the_id) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
