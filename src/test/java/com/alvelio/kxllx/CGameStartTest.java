/*
 * Checks start-up and lifecycle forwarding. CGame registers itself with CNativeInterface, takes
 * its SIM type from the subscriber id, and logs both SDK init messages. CancelAllNotification then
 * clears alarms set before the start, found through the stored counter. The test then runs a full
 * lifecycle and compares, in order, every line logged under the UCGameSdk tag.
 */
package com.alvelio.kxllx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class CGameStartTest extends GameTest {

	@Test
	public void startsAndForwardsTheLifecycle() {
		// Echoes logged lines to the console while the test runs.
		ShadowLog.stream = System.out;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");
		// Two alarms set before this start, as the counter stored then says.
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (int i = 0; i < 2; i++) {
			// Request codes 0 and 1 with this action. The empty check below passes only if
			// cancelling builds PendingIntents that match both.
			alarms.set(AlarmManager.RTC_WAKEUP, 1000, PendingIntent.getService(app, i,
					new Intent("com.alvelio.kxllx.uc.alarm"), PendingIntent.FLAG_UPDATE_CURRENT));
		}
		// The counter of 2 is what tells the game how many earlier alarms to look for.
		app.getSharedPreferences("AlarmNums", Context.MODE_PRIVATE).edit().putInt("alarm_nums", 2).commit();

		CGame game = startGame();
		assertSame(game, CNativeInterface.activity);
		// With this subscriber id set, the SIM type comes out as uni.
		assertEquals("uni", CNativeInterface.simType);
		assertTrue(logged("UC 初始化成功!"));
		assertTrue(logged("支付初始化成功啦!"));

		CNativeInterface.NativeInvoke("CancelAllNotification", "");
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

		controller.pause().stop().restart().resume().pause().stop().destroy();
		List<String> uc = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
			uc.add(item.msg);
		}
		// Each entry is one log line. RESTART is followed by START and RESUME, in the order the
		// activity lifecycle runs them.
		assertEquals("[init, lifeCycle LIFE_ON_CREATE, lifeCycle LIFE_ON_START, lifeCycle LIFE_ON_RESUME,"
				+ " lifeCycle LIFE_ON_PAUSE, lifeCycle LIFE_ON_STOP, lifeCycle LIFE_ON_RESTART, lifeCycle LIFE_ON_START,"
				+ " lifeCycle LIFE_ON_RESUME, lifeCycle LIFE_ON_PAUSE, lifeCycle LIFE_ON_STOP, lifeCycle LIFE_ON_DESTROY]",
				uc.toString());
	}

	@Test
	public void noSimCountsAsJd() {
		// No subscriber id is set here, so the SIM type falls back to jd.
		startGame();
		assertEquals("jd", CNativeInterface.simType);
	}

	private static boolean logged(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (msg.equals(item.msg)) {
				return true;
			}
		}
		return false;
	}
}
