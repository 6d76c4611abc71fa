/*
 * Turns a fired alarm into a notification: onStartCommand reads the alarm's ID and message extras
 * and posts a notification under that ID. Tapping the notification opens CGame and dismisses it.
 * The service then stops itself.
 */
package com.alvelio.kxllx;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alvelio.kxllx.uc.R;

/** Shows the reminder of an alarm that StartAlarm set; tapping it opens the game. */
public class AlarmService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// This ID is both the PendingIntent request code and the notification id, so a later
			// alarm with the same ID replaces this notification.
			int id = intent.getIntExtra("ID", 0);
			PendingIntent open = PendingIntent.getActivity(this, id, new Intent(this, CGame.class),
					PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification.Builder(this)
					.setSmallIcon(R.drawable.icon)
					.setContentTitle(getString(R.string.app_name))
					.setContentText(intent.getStringExtra("message"))
					.setContentIntent(open)
					.setAutoCancel(true)
					.build();
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
		}
		// stopSelf(startId) stops the service only if no newer start request has arrived.
		// START_NOT_STICKY keeps the system from recreating the service after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
