/*
 * Keeps a running count of new events and shows it in one status-bar notification that opens
 * MainActivity when tapped; resetEventNotification zeroes the count and removes that notification.
 * Each runEventNotification call adds to the count and reposts the notification under the same id,
 * sounding and vibrating only when the count was zero before the call, so later calls just update
 * the number. The shared instance keeps the context it was first created with.
 */
package com.velleria.iddqd.grind;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class Notifications {
	private static final int MESSAGES_ID = 1;
	private static final int EVENTS_ID = 2;

	/**
	 * Shared by every caller; created lazily by getInstance.
	 */
	private static Notifications instance = null;
	private Context context;

	private int msgCount = 0;
	private int eventCount = 0;

	private Notifications(Context the_context) {
		this.context = the_context;
	}

	/**
	 * The context passed here is used only on the first call; later calls get the instance bound
	 * to that first context.
	 */
	public static Notifications getInstance(Context the_context) {
		if (instance == null) {
			instance = new Notifications(the_context);
		}
		return instance;
	}

	/**
	 * Zeroing the count before cancelling means the next runEventNotification is treated as a
	 * fresh alert with sound.
	 */
	public void resetEventNotification() {
		// Dismiss
		eventCount = 0;
		NotificationManager notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(EVENTS_ID);
	}

	/**
	 * The count is updated before the text is built, so the text and badge show the total since
	 * the last reset, not new_msgs alone.
	 */
	public void runEventNotification(int new_msgs) {
		this.eventCount += new_msgs;

		// Both branches build the same notification; devices from Honeycomb on use the platform
		// builder, older ones the support library builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Uri alarmSound = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Intent notificationIntent = new Intent(this.context,
					MainActivity.class);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across calls
			// instead of creating a new one each time.
			PendingIntent contentIntent = PendingIntent
					.getActivity(this.context, 0, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationManager notificationManager = (NotificationManager) this.context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Notification.Builder notifyBuilder = new Notification.Builder(
					this.context)
					.setContentTitle(
							this.context
									.getString(R.string.notification_new_event_title))
					.setContentText(
							this.context
									.getString(R.string.notification_new_event_text)
									+ " "
									+ Integer.toString(this.eventCount))
					.setSmallIcon(R.drawable.ic_launcher)
					.setNumber(eventCount).setContentIntent(contentIntent);

			// True only when the count was zero before this call: after a reset, adding 3 gives 3
			// == 3 and the notification sounds; adding 2 more gives 5 != 2, so it updates
			// silently.
			if (this.eventCount == new_msgs) {
				notifyBuilder = notifyBuilder
						.setDefaults(Notification.DEFAULT_VIBRATE)
						.setSound(alarmSound);
			}

			// Posting under EVENTS_ID replaces any notification already shown with that id.
			notificationManager.notify(EVENTS_ID, notifyBuilder.build());
		} else {
			Uri alarmSound = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Intent notificationIntent = new Intent(this.context,
					MainActivity.class);
			PendingIntent contentIntent = PendingIntent
					.getActivity(this.context, 0, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationManager notificationManager = (NotificationManager) this.context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(
					this.context)
					.setContentTitle(
							this.context
									.getString(R.string.notification_new_event_title))
					.setContentText(
							this.context
									.getString(R.string.notification_new_event_text)
									+ " "
									+ Integer.toString(this.eventCount))
					.setSmallIcon(R.drawable.ic_launcher)
					.setNumber(eventCount).setContentIntent(contentIntent);

			if (this.eventCount == new_msgs) {
				notifyBuilder = notifyBuilder
						.setDefaults(Notification.DEFAULT_VIBRATE)
						.setSound(alarmSound);
			}

			notificationManager.notify(EVENTS_ID, notifyBuilder.build());
		}
	}


}
