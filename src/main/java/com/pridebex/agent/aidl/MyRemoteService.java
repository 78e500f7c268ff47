package com.pridebex.agent.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.pridebex.agent.tools.MLog;

/**
 * The SDK's service. The game binds it to register its listener and init; pay requests are
 * started on it and go back to the game's LingliuSdk as a broadcast; the channel's answers are
 * started on it too and end in the listener's loginback and payback.
 */
public class MyRemoteService extends Service {
	/**
	 * The broadcast's action is the package name plus this suffix; PayTest matches on the suffix.
	 */
	public static final String BROADCAST_SUFFIX = ".com.pridebex.agent.aidl.MyRemoteService.MYBROADCAST";
	/** Kept for the whole process: the bound and the started service calls share it. */
	private static ITestListener listener;

	private final IMyTaskBinder.Stub binder = new IMyTaskBinder.Stub() {
		@Override
		public void registerCallBack(ITestListener callback, String key) {
			listener = callback;
		}

		@Override
		public void init(String cpid, String gameid, String key, String url) throws RemoteException {
			// Answers "0" only when cpid, gameid and key are all non-empty, otherwise "1"; url is
			// not checked.
			boolean given = !TextUtils.isEmpty(cpid) && !TextUtils.isEmpty(gameid) && !TextUtils.isEmpty(key);
			MLog.d("init " + gameid + " " + url + ": " + given);
			listener.initback(given ? "0" : "1");
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			try {
				handle(intent);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// A killed service is not restarted, so no null intent is redelivered.
		return START_NOT_STICKY;
	}

	private void handle(Intent intent) throws RemoteException {
		String mode = intent.getStringExtra("mode");
		String status = intent.getStringExtra("status");
		// No status means a request from the game: only pay with flag getOrder goes on, the rest
		// is dropped.
		if (status == null) {
			if ("pay".equals(mode) && "getOrder".equals(intent.getStringExtra("flag"))) {
				Intent order = new Intent(getPackageName() + BROADCAST_SUFFIX);
				// The package is set, so only this app receives the order broadcast.
				order.setPackage(getPackageName());
				order.putExtras(intent);
				sendBroadcast(order);
			}
		} else if ("login".equals(mode)) {
			MLog.d("loginback " + status);
			listener.loginback(intent.getStringExtra("sessionid"), intent.getStringExtra("accountid"), status,
					intent.getStringExtra("callBackData"));
		} else if ("pay".equals(mode)) {
			MLog.d("payback " + status);
			listener.payback(intent.getStringExtra("msg"), status, intent.getStringExtra("account"),
					intent.getStringExtra("chargetype"), intent.getStringExtra("merchantsOrder"),
					intent.getStringExtra("callBackData"));
		}
	}
}
