package com.alvelio.kxllx;

import android.text.TextUtils;

public class TestSign {

	/** True only when the app is signed and its signing key is the expected one. */
	public static boolean check(String expected) {
		String key = CNativeInterface.getSingInfo();
		// An empty or missing key never matches, even when expected is empty.
		return !TextUtils.isEmpty(key) && key.equals(expected);
	}
}
