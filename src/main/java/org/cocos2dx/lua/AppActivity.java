/*
 * Hosts the Lua game and forwards its lifecycle, permission, intent and activity-result events to
 * PlatformSDK's llsdk whenever that object exists. onCreate stores the static instance, then runs
 * PlatformSDK.init and the permission check. A permission result goes to llsdk if it exists;
 * otherwise, with both phone-state and storage granted, it starts PlatformSDK.initSdk. The battery
 * and network receivers push "name|value" messages to Lua through LuaJavaBridge.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

public class AppActivity extends Activity {
    /**
     * Static handle to the most recently created activity; it is assigned only in onCreate, and
     * other classes reach the activity through it.
     */
    public static AppActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so anything that PlatformSDK.init reaches through AppActivity.instance
        // already sees this activity.
        instance = this;
        PlatformSDK.init(this);
        PlatformSDK.checkPermissions(this);
    }

    /** Pushes the battery level in percent to Lua on each change. */
    public void monitorBatteryState() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state as
        // soon as it is registered, then each later change.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Integer percent with the multiply first, so the fraction is kept: level 80 with
                // scale 100 gives 80, and level 3 with scale 4 gives 75. If the extras are
                // missing, the defaults give 0.
                LuaJavaBridge.pushPlatformFunc("onBatteryChanged|" + level * 100 / scale);
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Pushes the network's kind (wifi, mobile or none) to Lua on each change. */
    public void monitorNetworkState() {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The active network is read fresh on each broadcast instead of from the intent's
                // extras, so the message reflects the state at that moment.
                NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                String kind = "none";
                if (info != null && info.isConnected()) {
                    // Every connected type other than wifi, ethernet included, is reported as
                    // mobile.
                    kind = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
                }
                LuaJavaBridge.pushPlatformFunc("onNetworkChanged|" + kind);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once llsdk exists it owns the permission result. Before that, the activity starts
        // initSdk itself, and only if both permissions were granted; a denial does nothing here.
        if (PlatformSDK.llsdk != null) {
            PlatformSDK.llsdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            PlatformSDK.initSdk(this);
        }
    }

    /**
     * Each lifecycle override calls super first and then forwards to llsdk only if it exists, so
     * events that come before the SDK is created are dropped.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (PlatformSDK.llsdk != null) {
            PlatformSDK.llsdk.outOnStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PlatformSDK.llsdk != null) {
            PlatformSDK.llsdk.outOnResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (PlatformSDK.llsdk != null) {
            PlatformSDK.llsdk.outOnPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (PlatformSDK.llsdk != null) {
            PlatformSDK.llsdk.outOnStop(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (PlatformSDK.llsdk != null) {
            PlatformSDK.llsdk.outRestart(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (PlatformSDK.llsdk != null) {
            PlatformSDK.llsdk.outNewIntent(this, intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PlatformSDK.llsdk != null) {
            PlatformSDK.llsdk.outActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (PlatformSDK.llsdk != null) {
            PlatformSDK.llsdk.outConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (PlatformSDK.llsdk != null) {
            PlatformSDK.llsdk.onSaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PlatformSDK.llsdk != null) {
            PlatformSDK.llsdk.outDestroy(this);
        }
    }

    /** The back key is the game's exit. */
    @Override
    public void onBackPressed() {
        // llsdk sees the key first, then PlatformSDK.onBackPressed always runs.
        // super.onBackPressed is never called, so the back key never finishes the activity by
        // itself.
        if (PlatformSDK.llsdk != null) {
            PlatformSDK.llsdk.outBackPressed(this);
        }
        PlatformSDK.onBackPressed();
    }
}
