/*
 * Hooks a platform SDK needs from the activity's lifecycle, plus quitting the game and buying
 * goods with the game's params.
 */
package com.alvelio.kxllx.platform;

import android.content.Intent;

public interface BFPlatform {

	public void onCreate();

	public void onStart();

	public void onResume();

	public void onPause();

	public void onStop();

	public void onRestart();

	public void onDestroy();

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void quitGame();

	public void buyGood(String[] params);
}
