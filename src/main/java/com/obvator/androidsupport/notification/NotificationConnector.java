/*
 * Creates or deletes the app's single local notification channel and clears the notifications it
 * has shown.
 */
package com.obvator.androidsupport.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** The app's local notifications. */
public class NotificationConnector {
	public static final String CHANNEL_ID = "local_notification";

	/** 1 readies the app's notification channel (API 26 and up), 0 takes it away. */
	public static void init(Activity activity, int enable) {
		// Notification channels exist only from API 26, so on older devices this does nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only 1 and 0 have an effect; any other value changes nothing.
		if (enable == 1) {
			// The channel takes the app's label as its name and default importance. Creating it
			// again with the same id keeps the user's settings for it.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					activity.getApplicationInfo().loadLabel(activity.getPackageManager()),
					NotificationManager.IMPORTANCE_DEFAULT));
		} else if (enable == 0) {
			manager.deleteNotificationChannel(CHANNEL_ID);
		}
	}

	/** Removes the notifications that the app shows. */
	public static void clean(Activity activity) {
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
