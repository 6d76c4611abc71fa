/*
 * Exercises NativeInvoke, the string-in, string-out bridge the game calls, with one group of
 * methods per test: plain queries, analytics, the signature check, the screens it opens, and the
 * quit dialog. Analytics are read from the events list UMGameAgent records. Calls back into the
 * game are read from ShadowCNativeInterface.calls.
 */
package com.alvelio.kxllx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.fb.FeedbackActivity;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.util.Arrays;

public class NativeCallsTest extends GameTest {

	@Test
	public void queriesAnswer() throws Exception {
		startGame();
		// GetSystemInfo answers with this ANDROID_ID.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		// Online params come from the preferences file named by UMGameAgent.ONLINE_PARAMS. An
		// unknown key or an empty key answers the empty string.
		game.getSharedPreferences(UMGameAgent.ONLINE_PARAMS, Context.MODE_PRIVATE).edit().putString("gift", "5").commit();
		assertEquals("a1b2c3d4", CNativeInterface.NativeInvoke("GetSystemInfo", ""));
		assertEquals("1.0", CNativeInterface.NativeInvoke("getClientVersion", ""));
		assertEquals("uc", CNativeInterface.NativeInvoke("getUmengChannel", ""));
		assertEquals("5", CNativeInterface.NativeInvoke("getConfigParam", "gift"));
		assertEquals("", CNativeInterface.NativeInvoke("getConfigParam", "unset"));
		assertEquals("", CNativeInterface.NativeInvoke("getConfigParam", ""));
		// With no SIM the type is jd, and the WeChat state reads on.
		assertEquals("jd on", CNativeInterface.NativeInvoke("getSimType", "") + " " + CNativeInterface.NativeInvoke("getWeixinState", ""));
		// All three login calls answer the empty string, so their concatenation is empty too.
		assertEquals("", CNativeInterface.NativeInvoke("platformLogin", "") + CNativeInterface.NativeInvoke("platformGetLoginState", "")
				+ CNativeInterface.NativeInvoke("doLogin", ""));

		BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"));
		// The first line of /proc/meminfo is MemTotal in kB. For example, 2048000 kB / 1024 =
		// 2000.0, and getAvaliableMem must return that same string.
		float memTotalMb = Integer.parseInt(meminfo.readLine().split("\\s+")[1]) / 1024f;
		meminfo.close();
		assertEquals(String.valueOf(memTotalMb), CNativeInterface.NativeInvoke("getAvaliableMem", ""));

		// The returned path points to a PNG that decodes at the icon's 72-pixel width.
		assertEquals(72, BitmapFactory.decodeFile(CNativeInterface.NativeInvoke("getAppIconPath", "")).getWidth());
	}

	@Test
	public void analyticsReachUmeng() {
		startGame();
		// Cleared after start so that only events from the calls below are compared.
		UMGameAgent.events.clear();
		for (String call : new String[] { "diamondCostAnalytice:item9###50", "chargeAnalytice:6###60###gem",
				"recordPVEState:0###3", "recordPVEState:1###3", "recordPVEState:2###3", "recordPVEState:5###3",
				"recordUserID:u42" }) {
			// Each entry is method:params, with ### between param fields.
			CNativeInterface.NativeInvoke(call.split(":")[0], call.split(":")[1]);
		}
		// Seven calls give six events. In recordPVEState the first field picks startLevel (0),
		// finishLevel (1) or failLevel (2), and 5 adds no event.
		assertEquals(Arrays.asList("buy item9 1 50.0", "pay 6.0 gem 1 60.0 2", "startLevel 3", "finishLevel 3",
				"failLevel 3", "onProfileSignIn u42"), UMGameAgent.events);
	}

	@Test
	public void signatureCheckPassesOnlyTheAppsOwnKey() throws Exception {
		startGame();
		// While the package carries no signature, the signature query answers false even for an
		// empty key.
		assertEquals("false", CNativeInterface.NativeInvoke("BC41BF6C1216", ""));
		InputStream in = getClass().getResourceAsStream("/signature.der");
		byte[] certificate = in.readAllBytes();
		in.close();
		String key = CNativeInterface.parseSignature(certificate);
		// The key parsed from the certificate still fails because the package has no signature
		// yet.
		assertEquals("false", CNativeInterface.NativeInvoke("BC41BF6C1216", key));

		// Gives the package this certificate as its signature, so the key parsed from it now
		// matches.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
				new Signature[] { new Signature(certificate) };
		assertEquals("true", CNativeInterface.NativeInvoke("BC41BF6C1216", key));
		// Only the exact key passes: one extra character fails, and so does an empty key.
		assertEquals("false", CNativeInterface.NativeInvoke("BC41BF6C1216", key + "x"));
		assertEquals("false", CNativeInterface.NativeInvoke("BC41BF6C1216", ""));
	}

	@Test
	public void screensOpen() {
		startGame();
		// openUrl starts an ACTION_VIEW intent on the given URL.
		CNativeInterface.NativeInvoke("openUrl", "http://example.com/news");
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://example.com/news", browser.getAction() + " " + browser.getDataString());
		CNativeInterface.NativeInvoke("feedBack", "");
		assertEquals(FeedbackActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		CNativeInterface.NativeInvoke("startScan", "");
		assertEquals(CaptureActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		CNativeInterface.NativeInvoke("playCG", "");
		Intent video = shadowOf(game).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());

		// Starts the player with the same intent the game fired.
		ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, video).setup();
		// The content view's first child is the FrameLayout. Its child 0 is the video and child 1
		// is the skip button, in the order VideoPlayerActivity adds them.
		ViewGroup layout = (ViewGroup) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
		VideoView view = (VideoView) layout.getChildAt(0);
		// The URI is built from the package name and the raw resource's id.
		assertEquals("android.resource://com.alvelio.kxllx.uc/" + 0x7f050000, shadowOf(view).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
		layout.getChildAt(1).performClick();
		assertTrue(player.get().isFinishing());
		// A second player is built because the first one is already finishing.
		player = Robolectric.buildActivity(VideoPlayerActivity.class, video).setup();
		view = (VideoView) ((ViewGroup) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// Completion finishes the activity even with a null player, since the listener ignores its
		// argument.
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		assertTrue(player.get().isFinishing());

		// The flag starts false, and setting it to false keeps it false.
		assertEquals("false", CNativeInterface.NativeInvoke("isCGPlayed", ""));
		CNativeInterface.NativeInvoke("setCGPlayed", "false");
		assertEquals("false", CNativeInterface.NativeInvoke("isCGPlayed", ""));
		CNativeInterface.NativeInvoke("setCGPlayed", "true");
		// The flag is still true after the activity is destroyed and started again.
		controller.pause().stop().destroy();
		startGame();
		assertEquals("true", CNativeInterface.NativeInvoke("isCGPlayed", ""));
	}

	@Test
	public void quitAsksTheUserFirst() {
		startGame();
		// onQuitGame shows a confirmation dialog, and its negative button sends nothing to the
		// game.
		CNativeInterface.onQuitGame();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(gameReceived().isEmpty());
		CNativeInterface.onQuitGame();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming sends QuitGame with an empty param.
		assertEquals(Arrays.asList("QuitGame:"), gameReceived());
	}
}
