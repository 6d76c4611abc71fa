/*
 * Stand-in for the cocos2d-x engine's activity (the engine and its GL renderer are not part of
 * this project). There is no GL thread here: work for it is queued on the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class Cocos2dxActivity extends Activity {

	private final Handler glThread = new Handler(Looper.getMainLooper());

	public void runOnGLThread(Runnable runnable) {
		glThread.post(runnable);
	}
}
