/*
 * Checks that both payment paths end in buyItemCallback, carrying the order number when paid and
 * -1 otherwise. The UC path is read after one main-looper idle. The Alipay path answers from a
 * worker thread, so its results are polled. The SDKs' paid flags start false and are reset after
 * each test. A last test checks that moreGames opens a URL only when that online param is set.
 */
package com.alvelio.kxllx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.umeng.analytics.game.UMGameAgent;

import cn.uc.paysdk.SDKCore;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

public class PurchaseTest extends GameTest {

	@After
	public void unpaid() {
		SDKCore.setPaid(false);
		PayTask.setPaid(false);
	}

	@Test
	public void ucPayAnswersTheOrderWhenPaidElseMinusOne() {
		startGame();
		// Params are the order number, item name and price, split by ###. Unpaid, this answers -1.
		CNativeInterface.NativeInvoke("platformBuyGood", "order-1###钻石###6");
		SDKCore.setPaid(true);
		CNativeInterface.NativeInvoke("platformBuyGood", "order-2###钻石###6");
		// The first order, made while unpaid, answers -1, and the second answers with its own
		// order number.
		assertEquals(Arrays.asList("buyItemCallback:-1", "buyItemCallback:order-2"), gameReceived());
	}

	@Test
	public void alipayAnswersTheOrderWhenPaidElseMinusOne() throws Exception {
		startGame();
		// The second field is the signed order string that PaymentAli passes to PayTask as
		// params[1].
		CNativeInterface.NativeInvoke("alipayBuyGood", "order-3###partner=\"p\"&sign=\"s\"");
		// Waits for the worker thread's first answer to reach the game.
		assertEquals(Arrays.asList("buyItemCallback:-1"), awaitGame(1));
		PayTask.setPaid(true);
		CNativeInterface.NativeInvoke("alipayBuyGood", "order-4###partner=\"p\"&sign=\"s\"");
		assertEquals(Arrays.asList("buyItemCallback:-1", "buyItemCallback:order-4"), awaitGame(2));
	}

	@Test
	public void moreGamesOpensTheOnlineUrlOnlyWhenSet() {
		startGame();
		CNativeInterface.NativeInvoke("moreGames", "");
		// With no moreGamesUrl online param, no activity is started.
		assertNull(shadowOf(game).getNextStartedActivity());

		game.getSharedPreferences(UMGameAgent.ONLINE_PARAMS, Context.MODE_PRIVATE).edit()
				.putString("moreGamesUrl", "http://example.com/more").commit();
		CNativeInterface.NativeInvoke("moreGames", "");
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://example.com/more", opened.getDataString());
	}

	/** Alipay answers on a worker thread: waits until the game has received count calls. */
	private java.util.List<String> awaitGame(int count) throws InterruptedException {
		// Polls up to 500 times at 10 ms each, about five seconds. Every round idles the main
		// looper so queued calls reach the recorder.
		for (int i = 0; i < 500 && gameReceived().size() < count; i++) {
			Thread.sleep(10);
		}
		return gameReceived();
	}
}
