/*
 * Stand-in for the channel's sign-in and billing SDK, which is not rebuilt here. It takes every
 * call LingliuSdk makes: the launch answers at once with no exit box of its own, sign-in makes an
 * account id and a fresh session token, and billing answers unpaid unless a test set answerPaid.
 * Its answers go back to the SDK's MyRemoteService as intents, as the channel's would.
 */
package com.pridebex.agent.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.pridebex.agent.aidl.CallBackListener;
import com.pridebex.agent.aidl.MyRemoteService;
import com.pridebex.agent.othersdk.AImageCapturer;
import com.pridebex.agent.othersdk.ExitCallBack;

import java.util.Random;
import java.util.UUID;

public class SkipActivity {
	private static final String TAG = "SkipActivity";
	/** Billing answers paid only while a test's own call has set this. */
	public static boolean answerPaid = false;

	public static void othInitLaunch(Activity activity, boolean isLandscape, CallBackListener callback) {
		callback.callback(0, false);
	}

	public static void othLogin(Activity activity, Intent request) {
		request.putExtra("accountid", "ch" + (100000 + new Random().nextInt(900000)));
		request.putExtra("sessionid", UUID.randomUUID().toString());
		request.putExtra("status", "0");
		answer(activity, request);
	}

	public static void myReceive(Activity activity, Intent request, Intent order) {
		bill(activity, order);
	}

	public static void asdkPay(Activity activity, Intent request) {
		bill(activity, request);
	}

	private static void bill(Activity activity, Intent order) {
		Intent answer = new Intent().putExtras(order);
		answer.putExtra("status", answerPaid ? "0" : "1");
		answer.putExtra("msg", answerPaid ? "paid" : "not paid");
		answer.putExtra("chargetype", "channel");
		answer(activity, answer);
	}

	private static void answer(Activity activity, Intent answer) {
		answer.setClass(activity, MyRemoteService.class);
		activity.startService(answer);
	}

	public static void outQuitCallBack(Activity activity, ExitCallBack callBack) {
		callBack.callback(true);
	}

	public static void othInGame(String json) {
		Log.i(TAG, "othInGame " + json);
	}

	public static void othInit(Activity activity) {
	}

	public static void othInit(Activity activity, Bundle savedInstanceState) {
	}

	public static void othOnStart(Activity activity) {
	}

	public static void othOnResume(Activity activity) {
	}

	public static void othOnPuse(Activity activity) {
	}

	public static void othOnStop(Activity activity) {
	}

	public static void othRestart(Activity activity) {
	}

	public static void othDestroy(Activity activity) {
	}

	public static void othNewIntent(Activity activity, Intent intent) {
	}

	public static void othActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Intent request) {
	}

	public static void othConfigurationChanged(Configuration newConfig) {
	}

	public static void onSaveInstanceState(Activity activity, Bundle outState) {
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	}

	public static void othBackPressed(Activity activity) {
	}

	public static void othQuit(Activity activity) {
	}

	public static void othLogout(Activity activity) {
	}

	public static void callPerformFeatureBBS(Activity activity) {
	}

	public static void setScreenCapturer(AImageCapturer imageCapturer) {
	}
}
