/*
 * Connects the game activity to the platform SDK for permissions, start-up, login, payment, device
 * info and exit. checkPermissions calls initSdk only if both permissions are granted. initSdk
 * registers sdkcallback and starts the SDK launch, whose callback calls loginSDK. While isinit is
 * false, loginSDK calls llsdk.init, and initback on status "0" sets isinit and calls loginSDK
 * again, which now opens the login. loginback hands the account and session to LoginLogic, and the
 * static llsdk, isinit and hasExitBox fields carry this state between calls and for PayLogic,
 * ReportLogic and onBackPressed.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.pridebex.agent.aidl.CallBackListener;
import com.pridebex.agent.aidl.LingliuSdk;
import com.pridebex.agent.aidl.SdkCallBack;
import com.pridebex.agent.othersdk.ExitCallBack;

public class PlatformSDK {
    private static String TAG = "TAG_PLATFORMSDK";
    /**
     * Set only by initback on status "0"; initSdk checks it to skip a second SDK setup.
     */
    public static boolean _sdkInited = false;
    public static PlatformSDK _instance = null;
    public static String _extraParam = "";

    /**
     * Null until initSdk runs; PayLogic, ReportLogic and onBackPressed all call through it.
     */
    public static LingliuSdk llsdk;
    public static String cpid = "YOUR_CP_ID";
    public static String gameid = "YOUR_GAME_ID";
    public static String gkid="YOUR_GKID";
    public static String gamename="传奇小蜘蛛";
    /**
     * Switches loginSDK from running llsdk.init to opening the login screen.
     */
    private static boolean isinit;
    /**
     * Reported by the SDK launch callback; decides whether onBackPressed uses the SDK's exit
     * dialog or its own.
     */
    private static boolean hasExitBox;
    public static PlatformSDK getInstance() {
        if (_instance == null) {
            _instance = new PlatformSDK();
        }
        return _instance;
    }

    /**
     * Only starts battery and network monitoring on AppActivity.instance; the SDK itself is set up
     * by initSdk.
     */
    public static void init(Activity sActivity) {
        Log.d(TAG,"初始化成功");
        AppActivity.instance.monitorBatteryState();
        AppActivity.instance.monitorNetworkState();
        Log.d(TAG,"设置电池、网络状态成功");
    }
    public static void initSdk(Activity sActivity) {
        Log.d(TAG,"——————intSdk——————");
        // After initback has reported success, further calls do nothing.
        if(_sdkInited) {

        } else {
            llsdk = LingliuSdk.getInstance(AppActivity.instance);
            llsdk.setDebug(true);
            // The launch callback saves the exit-box flag and, on code 0, calls loginSDK, which
            // then runs llsdk.init because isinit is still false.
            llsdk.outInitLaunch(AppActivity.instance, true, new CallBackListener() {
                @Override
                public void callback(int code, boolean isHasExitBox) {
                    hasExitBox=isHasExitBox;
                    if (code == 0) {
                        PlatformSDK.loginSDK(AppActivity.instance);
                    }
                }
            } );
            // Registers sdkcallback so that init, login, pay and query results reach this class.
            llsdk.callBack(sdkcallback,gkid);
            llsdk.outOnCreate(AppActivity.instance);
        }
    }

    /**
     * Starts the SDK only when both the phone-state and storage permissions are granted.
     * Otherwise, and if the check throws, it just requests both with request code 1 and does not
     * call initSdk.
     */
    public static void checkPermissions(final Activity sActivity) {
        Log.d(TAG,"——————checkPermissions——————");
        try {
            if (ContextCompat.checkSelfPermission(sActivity, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(sActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                PlatformSDK.initSdk(AppActivity.instance);
            } else {
                ActivityCompat.requestPermissions( sActivity, new String[] {
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE} , 1);
            }
        } catch (Exception e) {
            ActivityCompat.requestPermissions( sActivity, new String[] {
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE} , 1);
        }
    }

    /**
     * Works in two phases: the first call starts llsdk.init, and the call made from a successful
     * initback opens the login on the UI thread.
     */
    public static void loginSDK(Activity sActivity) {
        Log.d(TAG,"——————loginSDK——————");
        if (sActivity == null)
            return;
        if(isinit){
            AppActivity.instance.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    llsdk.login(AppActivity.instance, "myself", gkid);
                }
            });

        }else {
            llsdk.init(cpid, gameid, gkid, gamename);
        }
    }

    public static void logoutSDK(Activity sActivity) {

    }

    public static void reloginSDK(Activity sActivity) {

    }

    /**
     * Needs both permissions; without them it only requests them and nothing is sent to Lua.
     */
    public static void initPlatformParams(final Activity sActivity) {
        Log.d(TAG,"——————initPlatformParams——————");
        if (ContextCompat.checkSelfPermission(sActivity, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(sActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {

            String versionName = "";
            String versionCode = "";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Environment.getExternalStorageDirectory().getPath();
            }
            // If the package lookup fails, versionName and versionCode stay as empty strings.
            try {
                PackageInfo pi = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);
                versionName = pi.versionName;
                versionCode = pi.versionCode + "";
            } catch (Exception e) {
            }

            String sku = "MYSC";
            String platform = "XIGURUANJIAN";
            String platformid = "416";
            String deviceOs = android.os.Build.VERSION.RELEASE;
            String deviceVender = android.os.Build.MANUFACTURER;
            String deviceId = YileUtil.getUUID(AppActivity.instance);
            String deviceType = Build.MODEL;
            String centerUrl = "http://api.center.example/Api.php/Api";
            String isDebug = "0";
            String isFenBao = "1";
            String notch = "";
            // Sent to Lua as "1" for a notched screen and "0" otherwise.
            boolean isNotch =  APNUtil.hasNotchScreen(sActivity.getApplicationContext());
            if (isNotch) {
                notch = "1";
            } else {
                notch = "0";
            }
            // Lua receives the fields in this fixed pipe-separated order: onInit, platform,
            // platformid, sku, OS release, maker, device id, model, center URL, version name,
            // version code, debug flag, fenbao flag, notch.
            LuaJavaBridge.pushPlatformFunc("onInit|"
                    + platform + "|"
                    + platformid + "|"
                    + sku + "|"
                    + deviceOs + "|"
                    + deviceVender + "|"
                    + deviceId + "|"
                    + deviceType + "|"
                    + centerUrl + "|"
                    + versionName + "|"
                    + versionCode + "|"
                    + isDebug + "|"
                    + isFenBao + "|"
                    + notch);
        } else {
            ActivityCompat.requestPermissions( sActivity, new String[] {
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE} , 1);
        }
    }

    /**
     * The payment screen opens only after the server has returned an order id to
     * PayLogic.createOrder.
     */
    public static void payForVcoin(final Activity sActivity,final String name, final int price, final int number, String account, final String productid) {
        PayLogic.createOrder(sActivity, name, price, number, account, productid);
    }

    /**
     * Takes the same exit path as the back key.
     */
    public static void showExit(Activity sActivity, boolean isingame) {
        onBackPressed();
    }

    /**
     * 通知lua层切换到等待场景
     */
    public static void enterWaitingScene() {
        LuaJavaBridge.pushPlatformFunc("onEnterWaiting|true");
    }

    /**
     * SDK回调：初始化、登录、支付、查询
     */
    public static SdkCallBack sdkcallback = new SdkCallBack() {
        // Status "0" marks the SDK as initialised and starts the login; any other status is only
        // printed.
        public void initback(String status) {
            Log.d(TAG,"——————initback——————>"+status);
            if ("0".equals(status)) {
                PlatformSDK.isinit = true;
                PlatformSDK._sdkInited = true;
                loginSDK(AppActivity.instance);
            } else {
                System.out.println("初始化失败");
            }
        };
        @Override
        public void loginback(String sessionid, String accountid, String status, String customstring) {
            System.out.println("loginback ----> " + sessionid + " = " + accountid + " = "
                    + status + " = " + customstring);
            if ("0".equals(status)) {
                LoginLogic.doLogin(accountid, sessionid, status);
            }
            if ("0".equals(status) || !"2".equals(status)) {
            }
        }
        @Override
        public void payback(String msg, String status, String sum, String chargetype, String customorderid, String customstring) {
            System.out.println("payback ----> " + msg + " = " + status + " = "
                    + sum + "=" + chargetype + " = " + customorderid + " = " + customstring);
            if ("0".equals(status)) {
                AppActivity.instance.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(AppActivity.instance, "支付成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        @Override
        public void queryback(String status, String sum, String chargetype, String customstring) {
            System.out.println("queryback ----> " + status + " = " + sum + "=" + chargetype + " = "
                    + customstring);

        }
    };


    /**
     * A message with what 0 shows the layout named "main" and one with what 1 shows "first";
     * layout ids are looked up by name in the app's own package.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int main = AppActivity.instance.getResources().getIdentifier("main", "layout", AppActivity.instance.getPackageName());
            int first = AppActivity.instance.getResources().getIdentifier("first", "layout", AppActivity.instance.getPackageName());
            switch (msg.what) {
                case 0:
                    AppActivity.instance.setContentView(main);
                    break;
                case 1:
                    AppActivity.instance.setContentView(first);
                    break;

                default:
                    break;
            }
        };
    };

    public static void switchToolBar(Activity sActivity, boolean isShow) {
    }

    /**
     * 退出游戏：有SDK退出框时交给SDK，否则弹出确认框
     */
    public static void onBackPressed(){

        // With hasExitBox set, the SDK dialog decides and the app closes only when isQuit is true.
        // Otherwise a local dialog asks the user first.
        Log.d(TAG,"————onBackPressed，退出游戏————");
        if(hasExitBox) {
            llsdk.outQuitCallBack(AppActivity.instance, new ExitCallBack() {
                @Override
                public void callback(boolean isQuit) {
                    if(isQuit) {
                        AppActivity.instance.finish();
                        System.exit(0);
                    }
                }
            });
        }else {
            AlertDialog.Builder builder=new AlertDialog.Builder(AppActivity.instance);
            builder.setTitle("提示");
            builder.setMessage("您确定退出游戏吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The SDK is told about the quit before the activity finishes and the process
                    // exits.
                    llsdk.outQuit(AppActivity.instance);
                    AppActivity.instance.finish();
                    System.exit(0);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The dialog cannot be dismissed with the back key, so the user has to press one of
            // its buttons.
            builder.setCancelable(false);
            builder.create().show();
        }
    }

}
