/*
 * Stand-in for Umeng game analytics (an analytics server), not rebuilt: each event is kept in
 * events, in order, and logged. The online parameters are those last fetched, kept in the
 * shared preferences ONLINE_PARAMS.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {

	public static final String ONLINE_PARAMS = "umeng_online_params";
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String event) {
		events.add(event);
		Log.d("UMGameAgent", event);
	}

	public static void init(Context context) {
		record("init");
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(ONLINE_PARAMS, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void buy(String item, int number, double price) {
		record("buy " + item + " " + number + " " + price);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		record("pay " + money + " " + item + " " + number + " " + price + " " + source);
	}

	public static void startLevel(String level) {
		record("startLevel " + level);
	}

	public static void finishLevel(String level) {
		record("finishLevel " + level);
	}

	public static void failLevel(String level) {
		record("failLevel " + level);
	}

	public static void onProfileSignIn(String userId) {
		record("onProfileSignIn " + userId);
	}

	public static void onProfileSignOff() {
		record("onProfileSignOff");
	}

	public static void onResume(Context context) {
		record("onResume");
	}

	public static void onPause(Context context) {
		record("onPause");
	}
}
