/*
 * Shows a full-screen image from the host's drawables for two seconds, then closes itself and
 * calls LingliuSdk's launch entry.
 */
package com.pridebex.agent.aidl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

/**
 * The host app's qualification splash (its ll_zizhi_bg drawable), shown before the SDK launches.
 */
public class LlZizhiActivity extends Activity {
	private static final long SHOW_MS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView view = new ImageView(this);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// The drawable is found by name in the host package at runtime, and a missing one yields
		// id 0.
		view.setImageResource(getResources().getIdentifier(getPackageName() + ":drawable/ll_zizhi_bg", null, null));
		setContentView(view);
		// After SHOW_MS on this thread's looper, the splash finishes and hands off to the SDK.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
				LingliuSdk.getInstance(LlZizhiActivity.this).outInitLaunch_();
			}
		}, SHOW_MS);
	}
}
