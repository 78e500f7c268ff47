package com.pridebex.agent.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneTool {
	private static final String PREFS = "pridebex_sdk";
	private static final String KEY_IMEI = "imei";

	/**
	 * Keeps the device's id in the SDK's preferences: the IMEI where the phone gives it, else the
	 * Android id. The first one found stays.
	 */
	public static void managerIMEI(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// A stored id is never replaced, even when the IMEI becomes readable later.
		if (prefs.contains(KEY_IMEI)) {
			return;
		}
		String imei = null;
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			try {
				imei = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			} catch (SecurityException e) {
				// Android 10 and later refuse the IMEI to apps: the Android id stands in.
			}
		}
		// Also covers a missing permission and a phone that returns no IMEI.
		if (TextUtils.isEmpty(imei)) {
			imei = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// Putting null removes the key, so when no id is found the next call tries again; apply
		// writes in the background.
		prefs.edit().putString(KEY_IMEI, imei).apply();
	}

	/** Whether the activity is the one in front, holding the focus that a dialog would take. */
	public static boolean isTopActivity(Activity activity) {
		// A null activity counts as not in front.
		return activity != null && activity.hasWindowFocus();
	}
}
