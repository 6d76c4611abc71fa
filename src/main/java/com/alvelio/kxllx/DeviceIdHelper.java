/*
 * Reads the device's ANDROID_ID through the activity that CGame stored in CNativeInterface.
 */
package com.alvelio.kxllx;

import android.provider.Settings;

public class DeviceIdHelper {

	/** The device's ANDROID_ID. */
	public static String GetDeviceId() {
		return Settings.Secure.getString(CNativeInterface.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
