package com.alvelio.kxllx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.RobolectricInternals;

import java.util.List;

/** Starts each test in a fresh process: CNativeInterface's statics as at class load, the game silent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCNativeInterface.class)
public abstract class GameTest {

	protected ActivityController<CGame> controller;
	protected CGame game;

	@Before
	public void freshProcess() throws Exception {
		// Reruns CNativeInterface's static initializers, so no state leaks in from an earlier
		// test.
		RobolectricInternals.performStaticInitialization(CNativeInterface.class);
		// The fakes keep static state, so each one is reset here too.
		ShadowCNativeInterface.calls.clear();
		UMGameAgent.events.clear();
		WXAPIFactory.lastRequest = null;
	}

	protected CGame startGame() {
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(CGame.class).setup();
		game = controller.get();
		return game;
	}

	/** What the game has received once the GL thread's queue has run. */
	protected List<String> gameReceived() {
		// Calls posted for the game wait on the main looper; idling it delivers them first.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowCNativeInterface.calls;
	}
}
