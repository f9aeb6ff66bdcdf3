/*
 * Posts one reminder notification each time the alarm's broadcast arrives; tapping it opens
 * HelloCpp and removes it.
 */
package com.ts.onlineslot;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** The reminder that ScoreWrapper.scheduledNotification sets: a notification that opens the game. */
public class TimeAlarm extends BroadcastReceiver {
	static final String CHANNEL = "reminder";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notification needs a channel; creating one that already exists updates it
		// instead of adding another, so doing this on every broadcast adds no duplicates.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder.
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, HelloCpp.class), PendingIntent.FLAG_UPDATE_CURRENT);
		// The fixed id 1 makes a new reminder replace an earlier unread one instead of stacking.
		nm.notify(1, builder.setSmallIcon(android.R.drawable.star_on)
				.setContentTitle("Your free coins are waiting")
				.setContentText("Come back and play!")
				.setContentIntent(open)
				.setAutoCancel(true)
				.build());
	}
}
