/*
 * Writes debug logs under one tag, only after setDebug(true); logging is off by default.
 */
package com.pridebex.agent.tools;

import android.util.Log;

public class MLog {
	private static final String TAG = "pridebex";
	private static boolean debug = false;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void d(String msg) {
		if (debug) {
			Log.d(TAG, msg);
		}
	}
}
