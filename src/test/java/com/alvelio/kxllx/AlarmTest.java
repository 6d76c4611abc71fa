/*
 * Sends two StartAlarm calls through the native bridge and checks the results: the scheduled
 * alarms, the stored alarm counter, and the notification AlarmService builds when the first alarm
 * fires. It then restarts the game and checks that CancelAllNotification clears the alarms, the
 * notifications and the counter.
 */
package com.alvelio.kxllx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alvelio.kxllx.uc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

public class AlarmTest extends GameTest {

	@Test
	public void alarmsShowTheirNotificationAndAreAllCancelled() {
		startGame();
		AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
		NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		// Params are a delay in seconds and a message, joined by ###.
		CNativeInterface.NativeInvoke("StartAlarm", "90.7###Come back!");
		CNativeInterface.NativeInvoke("StartAlarm", "3600###Lives are full");
		List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		assertEquals(2, scheduled.size());
		// Each StartAlarm raises the counter in the AlarmNums preferences, so two calls leave 2.
		assertEquals(2, game.getSharedPreferences("AlarmNums", Context.MODE_PRIVATE).getInt("alarm_nums", 0));

		ScheduledAlarm first = scheduled.get(0);
		// The saved intent of the first alarm's PendingIntent is what the system delivers when the
		// alarm fires.
		Intent fired = new Intent(shadowOf(first.operation).getSavedIntent());
		assertEquals(AlarmManager.RTC_WAKEUP, first.getType());
		// The gap is 3600000 - 90000 = 3510000 ms, which shows the 90.7 delay counts as 90 whole
		// seconds.
		assertEquals(3600000 - 90000, scheduled.get(1).getTriggerAtMs() - first.getTriggerAtMs());
		ResolveInfo service = game.getPackageManager().resolveService(fired, 0);
		assertEquals(AlarmService.class.getName(), service.serviceInfo.name);
		// Runs onStartCommand with flags 0 and startId 1. The notification is then read under id
		// 0, the first alarm's ID.
		Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);
		Notification shown = shadowOf(notifications).getNotification(0);
		assertEquals("Come back!", shadowOf(shown).getContentText());
		// The title comes from the app_name string.
		assertEquals("消消陆战队", shadowOf(shown).getContentTitle());
		assertEquals(R.drawable.icon, shown.getSmallIcon().getResId());
		assertEquals(CGame.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		// CGame starts again in the same process: the stored counter still finds both alarms.
		controller.pause().stop().destroy();
		// This new activity has no in-memory record of the earlier alarms.
		startGame();
		CNativeInterface.NativeInvoke("CancelAllNotification", "");
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		assertEquals(0, shadowOf(notifications).size());
		// The default of 9 means reading 0 proves the counter was written back as 0, not merely
		// removed.
		assertEquals(0, game.getSharedPreferences("AlarmNums", Context.MODE_PRIVATE).getInt("alarm_nums", 9));
	}
}
