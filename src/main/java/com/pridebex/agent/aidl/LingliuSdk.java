/*
 * Wraps a game-side SDK API around a bound in-process service and a set of static SkipActivity
 * hooks. A lazily built singleton registers a package-scoped broadcast receiver when it is
 * created. init binds the service, and onServiceConnected then registers the stored callback and
 * calls the binder's init. login and pay pack the stored ids into an Intent kept in mIntent; the
 * receiver and outActivityResult later hand that Intent back to SkipActivity. outInitLaunch may
 * first show a screen chosen by a remote flag, then waits for two runtime permissions before
 * starting the launch. quit or outDestroy unbinds, unregisters and drops the singleton.
 */
package com.pridebex.agent.aidl;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pridebex.agent.othersdk.AImageCapturer;
import com.pridebex.agent.othersdk.ExitCallBack;
import com.pridebex.agent.sdk.MyApplication;
import com.pridebex.agent.sdk.SkipActivity;
import com.pridebex.agent.tools.FilesTool;
import com.pridebex.agent.tools.HttpUtils;
import com.pridebex.agent.tools.MLog;
import com.pridebex.agent.tools.PhoneTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are set by init or the out* calls and read later by the service connection, the
 * receiver or a background thread. Only mActivity and serviceAction are static, so they outlive
 * quit.
 */
public class LingliuSdk {
	public static Activity mActivity;
	private static LingliuSdk instance = null;
	private Intent mIntent;
	/**
	 * Static, so the package prefix that init may add stays in place after quit and applies to
	 * every later instance.
	 */
	private static String serviceAction = "com.pridebex.agent.aidl.IMyTaskBinder";
	private Intent service;
	/**
	 * Prefixed with the package name so the action is unique to this app; MyBroadCast only reacts
	 * to this exact string.
	 */
	private String DOWN_ACTION = MyApplication.getAppContext().getPackageName()+".com.pridebex.agent.aidl.MyRemoteService.MYBROADCAST";
	private IMyTaskBinder ibinder = null;
	private ITestListener callback = null;
	private String cpid = null;
	private String gameid = null;
	private String key = null;
	private String gamename = null;
	private boolean isRegistered = false;
	private String publisher;
	
	private CallBackListener m_callback = null;
	private boolean m_isLandscape = false;

	/**
	 * All field initializers, broadcast included, run before this body, so the receiver object
	 * already exists when it is registered.
	 */
	private LingliuSdk() {
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(DOWN_ACTION);
		
		publisher = FilesTool.getPublisherStringContent();
		System.out.println("registerReceiver");
		// From API 33 a context-registered receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits it to this app's own broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			MyApplication.getAppContext().registerReceiver(broadcast, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			MyApplication.getAppContext().registerReceiver(broadcast, filter);
		}
		isRegistered = true;
	}

	public static LingliuSdk getInstance(Context context) {
		// Lazy singleton that is not synchronized, and the context argument is ignored. quit()
		// sets instance back to null, so the next call builds a fresh instance and registers the
		// receiver again.
		if (instance == null) {
			instance = new LingliuSdk();
		}
		return instance;
	}

	/**
	 * Returns false at once when the app has no ll_zizhi_bg drawable, so the caller goes on with
	 * the normal launch. Otherwise it returns true right away and the rest runs on a worker
	 * thread. If the server's JSON has shanping equal to "1", LlZizhiActivity is started and
	 * outInitLaunch_ is not called. Any other value, a missing key or a parse failure falls
	 * through to outInitLaunch_ on the UI thread.
	 */
	private boolean showZiZhi(final Activity act){
		String packageName = act.getPackageName();
		int identifier = act.getResources().getIdentifier(packageName+":drawable/"+"ll_zizhi_bg", null, null);
		if(identifier==0){
			return false;
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String url = "http://sdk-server.example:8188/shanping.php?pub="+publisher;
				String data = HttpUtils.getWebMethod(url,3);
				MLog.d("data---"+data);
				try {
					JSONObject jsonObject = new JSONObject(data);
					String shanping = jsonObject.getString("shanping");
					if("1".equals(shanping)){
						Intent intent = new Intent();
						intent.setClass(act, LlZizhiActivity.class);
						act.startActivity(intent);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				act.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						outInitLaunch_();
					}
				});
				
			}
		}).start();
		return true;
	}
	
	/**
	 * The listener is stored even when the service is not bound yet, so onServiceConnected can
	 * register it later. That later registration uses the key from init, not this key argument.
	 */
	public void callBack(SdkCallBack callback, String key) {
		this.callback = callback;
		if (ibinder != null) {
			try {
				ibinder.registerCallBack(callback, key);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public Activity getmActivity() {
		return mActivity;
	}

	/**
	 * Always returns true. On the first call the url argument is not used: the binder's init runs
	 * later from onServiceConnected with the stored fields. Only once the binder is connected is
	 * url forwarded directly.
	 */
	public boolean init(String cpid, String gameid, String key, String url) {
		PhoneTool.managerIMEI(mActivity);
		this.cpid = cpid;
		this.gameid = gameid;
		this.key = key;
		gamename = MyApplication.getAppContext().getApplicationInfo()
				.loadLabel(MyApplication.getAppContext().getPackageManager()).toString();
		if (ibinder == null) {
			String packagePrefix = MyApplication.getAppContext().getPackageName() + ".";
			// The startsWith check keeps repeated calls from adding the package prefix twice.
			if(publisher.contains("kdygfk") && !serviceAction.startsWith(packagePrefix)){
				serviceAction = packagePrefix + serviceAction;
			}
			service = new Intent(serviceAction);
			// Setting the package makes the intent explicit, which bindService requires from API
			// 21 on.
			service.setPackage(MyApplication.getAppContext().getPackageName());
			boolean bindService = MyApplication.getAppContext().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
			System.out.println("action------------------------->"+serviceAction);
			System.out.println("bindService-------------------->"+bindService);
		} else {
			try {
				ibinder.init(cpid, gameid, key, url);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * The Intent is kept in mIntent, so the broadcast receiver and outActivityResult work with the
	 * last login or pay request.
	 */
	public void login(Activity mActivity, String data, String key) {
		LingliuSdk.mActivity = mActivity;
		mIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("cpid", cpid);
		bundle.putString("gameid", gameid);
		bundle.putString("gamename", gamename);
		bundle.putString("callBackData", data);
		bundle.putString("key", key);
		// Outside an incoming binder call, getCallingPid returns this process's own pid.
		bundle.putString("pid", Binder.getCallingPid() + "");
		bundle.putString("mode", "login");
		mIntent.putExtras(bundle);
		SkipActivity.othLogin(mActivity, mIntent);
	}
	
	/**
	 * The price goes under "account", as in the other overload. The key parameter is ignored and the
	 * key given to init is sent instead.
	 */
	public void pay(Activity mActivity, String orderId, String url, String price, String payName, String callBackData, String key) {
		LingliuSdk.mActivity = mActivity;
		mIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("cpid", cpid);
		bundle.putString("gameid", gameid);
		bundle.putString("gamename", gamename);
		bundle.putString("merchantsOrder", orderId);
		bundle.putString("url", url);
		bundle.putString("account", price);
		bundle.putString("desc", payName);
		bundle.putString("callBackData", callBackData);
		bundle.putString("key", this.key);
		bundle.putString("pid", Binder.getCallingPid() + "");
		bundle.putString("mode", "pay");
		bundle.putString("flag", "getOrder");
		mIntent.putExtras(bundle);
		// Publishers whose name starts with "asdk" pay through SkipActivity. All others start
		// MyRemoteService with the bundle, where flag "getOrder" is carried to the service.
		if(publisher.startsWith("asdk")){
			SkipActivity.asdkPay(mActivity, mIntent);
		}else{
			mIntent.setClass(mActivity, MyRemoteService.class);
			mActivity.startService(mIntent);
		}
	}

	/**
	 * Same routing as the other overload, with an extra "feepoint" entry; here the price comes in
	 * as account.
	 */
	public void pay(Activity mActivity, String merchantsOrder, String url, String account, String feepoint, String desc, String callBackData, String key) {
		LingliuSdk.mActivity = mActivity;
		mIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("cpid", cpid);
		bundle.putString("gameid", gameid);
		bundle.putString("gamename", gamename);
		bundle.putString("merchantsOrder", merchantsOrder);
		bundle.putString("url", url);
		bundle.putString("account", account);
		bundle.putString("feepoint", feepoint);
		bundle.putString("desc", desc);
		bundle.putString("callBackData", callBackData);
		bundle.putString("key", this.key);
		bundle.putString("pid", Binder.getCallingPid() + "");
		bundle.putString("mode", "pay");
		bundle.putString("flag", "getOrder");
		mIntent.putExtras(bundle);
		if(publisher.startsWith("asdk")){
			SkipActivity.asdkPay(mActivity, mIntent);
		}else{
			mIntent.setClass(mActivity, MyRemoteService.class);
			mActivity.startService(mIntent);
		}
	}

	public void query(String cpid, String orderId, String key) {
	}

	/**
	 * Unbinds before stopping, because a bound service is not destroyed by stopService alone.
	 * isRegistered guards against a second unregister, which would throw IllegalArgumentException.
	 */
	public void quit(Activity mActivity) {
		if (MyApplication.getAppContext()!= null) {
			// service is set once init has called bindService, which must be undone even if the
			// connection never came or was lost.
			if (service != null) {
				// stopService gets a freshly built intent with the same action and package as the
				// one that was bound.
				Intent intent = new Intent(serviceAction);
				intent.setPackage(MyApplication.getAppContext().getPackageName());
				MyApplication.getAppContext().unbindService(serviceConnection);
				MyApplication.getAppContext().stopService(intent);
				ibinder = null;
				service = null;
				System.out.println("unbindService");
			}
			if (isRegistered) {
				MyApplication.getAppContext().unregisterReceiver(broadcast);
				System.out.println("unregisterReceiver");
				isRegistered = false;
			}
		}
		cpid = null;
		gameid = null;
		key = null;
		gamename = null;
		// Clearing the singleton makes the next getInstance build a new object, which registers
		// its receiver again. The static mActivity is not cleared.
		instance = null;
		System.out.println("---------asdk--exit--end-----------");
	}

	/**
	 * 绑定服务的Binder返回一个IMyTaskBinder对象，通过这个对象注册回调并初始化。
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// asInterface wraps the binder in the interface or proxy for the calling side. The
			// callback must be registered before init so init's results have somewhere to go.
			ibinder = IMyTaskBinder.Stub.asInterface(binder);
			System.out.println("onServiceConnected init ----> " + ibinder);
			if (ibinder != null) {
				try {
					ibinder.registerCallBack(callback, key);
					// The fourth argument here is the game name, whereas init's direct call passes
					// url.
					ibinder.init(cpid, gameid, key, gamename);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			System.out.println("onServiceDisconnected quit ----> " + ibinder);
			// With ibinder null, a later init binds again instead of calling the binder.
			ibinder = null;
		}
	};

	/**
	 * 广播接收器
	 */
	private MyBroadCast broadcast = new MyBroadCast(this);

	/**
	 * An inner class, so it reads the enclosing instance's DOWN_ACTION and mIntent; the
	 * constructor argument is not used.
	 */
	public class MyBroadCast extends BroadcastReceiver {
		public MyBroadCast(LingliuSdk sdk) {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (DOWN_ACTION.equals(action)) {
				// Passes the stored activity, the Intent of the last login or pay, and the
				// received broadcast.
				SkipActivity.myReceive(mActivity, mIntent, intent);
			}
		}
	}

	public void setDebug(boolean isdebug) {
		MLog.setDebug(isdebug);
	}

	/**
	 * 其他公共接口(外部的)
	 */
	public void outQuit(Activity mActivity) {
		SkipActivity.othQuit(mActivity);
	}
	
	public void outOnPause(Activity mActivity) {
		SkipActivity.othOnPuse(mActivity);
	}
	
	public void outRestart(Activity mActivity) {
		SkipActivity.othRestart(mActivity);
	}

	public void outOnStop(Activity mActivity) {
		SkipActivity.othOnStop(mActivity);
	}

	public void outInGame(String json) {
		SkipActivity.othInGame(json);
	}
	
	public void outOnResume(Activity mActivity) {
		SkipActivity.othOnResume(mActivity);
		
	}
	
	public void outConfigurationChanged(Configuration newConfig) {
		SkipActivity.othConfigurationChanged(newConfig);
	}
	
	
	public void outLogout(Activity activity) {
		SkipActivity.othLogout(activity);
	}
	
	
	public void outActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		SkipActivity.othActivityResult(activity, requestCode, resultCode, data, mIntent);
	}


	/**
	 * After forwarding, it tears down the binding, the receiver and the singleton through quit.
	 */
	public void outDestroy(Activity activity) {
		SkipActivity.othDestroy(activity);
		quit(activity);
	}
	
	public void outcallPerformFeatureBBS(Activity mActivity) {
		SkipActivity.callPerformFeatureBBS(mActivity);
	}
	
	
	public void onSaveInstanceState(Activity activity, Bundle outState) {
		SkipActivity.onSaveInstanceState(activity, outState);
	}
	
	
	public void outNewIntent(Activity activity,Intent intent) {
		SkipActivity.othNewIntent(activity,intent);
	}
	
	
	public void outBackPressed(Activity activity) {
		SkipActivity.othBackPressed(activity);
	}
	
	
	/**
	 * mActivity is set first because init, the receiver and the launch code read it.
	 */
	public void outOnCreate(Activity activity) {
		mActivity = activity;
		SkipActivity.othInit(activity);
	}
	
	public void outOnCreate(Activity activity, Bundle savedInstanceState) {
		mActivity = activity;
		SkipActivity.othInit(activity, savedInstanceState);
	}
	
	/**
	 * The arguments are saved in fields because, when showZiZhi takes over, the launch resumes
	 * later through outInitLaunch_, which reads only those fields.
	 */
	public void outInitLaunch(final Activity activity, final boolean isLandscape, final CallBackListener callback) {
		mActivity = activity;
		m_callback = callback;
		m_isLandscape = isLandscape;
		if (showZiZhi(activity)) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int writePer = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int readPer = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
			// If either permission is missing, both are requested with request code 1, the code
			// onRequestPermissionsResult gets back.
			if (!(writePer == PackageManager.PERMISSION_GRANTED && readPer == PackageManager.PERMISSION_GRANTED)) {
				ActivityCompat.requestPermissions(activity,
						new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
						1);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Checks every 700 ms, with no limit, whether mActivity is the top
						// activity again, meaning the permission dialog has closed. It launches
						// once whether or not the permissions were granted.
						while (true) {
							try {
								Thread.sleep(700);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (PhoneTool.isTopActivity(mActivity)) {// 权限弹窗消失再走初始化
								// The launch is posted back to the UI thread.
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										SkipActivity.othInitLaunch(activity, isLandscape, callback);
									}
								});
								return;
							}
						}
						
					}
				}).start();
			} else {
				SkipActivity.othInitLaunch(activity, isLandscape, callback);
			}
		} else {
			SkipActivity.othInitLaunch(activity, isLandscape, callback);
		}
		
	}

	/**
	 * Same permission wait as outInitLaunch, but every value comes from mActivity, m_isLandscape
	 * and m_callback, so outInitLaunch must have set them first.
	 */
	public void outInitLaunch_() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int writePer = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int readPer = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE);
			if (!(writePer == PackageManager.PERMISSION_GRANTED && readPer == PackageManager.PERMISSION_GRANTED)) {
				ActivityCompat.requestPermissions(mActivity,
						new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
						1);
				new Thread(new Runnable() {
					@Override
					public void run() {
						while (true) {
							try {
								Thread.sleep(700);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (PhoneTool.isTopActivity(mActivity)) {// 权限弹窗消失再走初始化
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										SkipActivity.othInitLaunch(mActivity, m_isLandscape, m_callback);
									}
								});
								return;
							}
						}
						
					}
				}).start();
			} else {
				SkipActivity.othInitLaunch(mActivity, m_isLandscape, m_callback);
			}
		} else {
			SkipActivity.othInitLaunch(mActivity, m_isLandscape, m_callback);
		}
	}
	
	public void outOnStart(Activity activity) {
		SkipActivity.othOnStart(activity);
	}
	
	public void outQuitCallBack(final Activity activity, ExitCallBack exitCall) {
		SkipActivity.outQuitCallBack(activity, exitCall);
	}
	
	public void outsetScreenCapturer(AImageCapturer imageCapturer) {
		SkipActivity.setScreenCapturer(imageCapturer);
	}

    /**
     * Forwards the result of the request made with code 1 above, along with any others the game
     * passes in.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		SkipActivity.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
