package org.cocos2dx.lua;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.pridebex.agent.aidl.LingliuSdk;
import com.pridebex.agent.aidl.MyRemoteService;
import com.pridebex.agent.sdk.SkipActivity;

import example.center.CenterServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The system's part that Robolectric leaves to the start and the tests: the center server, the
 * user's answer to the permission dialog, the binding to MyRemoteService, the services the app
 * starts, and the wait for HTTP answers.
 */
final class Host extends ExternalResource {
    /**
     * The key the center server is built with.
     */
    static final String ORDER_SECRET = "YOUR_ORDER_SECRET_KEY";
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Application app;
    CenterServer center;
    ActivityController<AppActivity> controller;

    @Override
    protected void before() throws Exception {
        // Static fields are reset before anything else, so the launch starts from no SDK and no
        // user.
        freshProcess();
        app = RuntimeEnvironment.getApplication();
        center = new CenterServer(ORDER_SECRET);
        // Binding by this action returns the real service binder, so the SDK's registerCallBack
        // and init reach MyRemoteService.
        Intent bind = new Intent("com.pridebex.agent.aidl.IMyTaskBinder").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MyRemoteService.class), Robolectric.setupService(MyRemoteService.class).onBind(bind));
    }

    /** Robolectric keeps the app's static fields from test to test: start each as a new process would. */
    private static void freshProcess() throws Exception {
        // Any static left set would make a test skip init or skip the exit dialog.
        PlatformSDK.llsdk = null;
        PlatformSDK._sdkInited = false;
        setStatic(PlatformSDK.class, "isinit", false);
        setStatic(PlatformSDK.class, "hasExitBox", false);
        setStatic(LingliuSdk.class, "instance", null);
        SkipActivity.answerPaid = false;
        UserInfos.mAccount = UserInfos.mUniqueKey = UserInfos.mToken = "";
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // Needed because the fields set here are private.
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Launches AppActivity; when it asks for permissions, the user grants them. */
    AppActivity launch() {
        // Sent before setup so the monitors registered during start get a value at once; battery
        // 80 of 100 reaches Lua as 80.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // No extras are needed: the receiver looks up the network itself.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // No request means the permissions were already granted, and there is nothing to answer.
        if (shadowOf(controller.get()).getLastRequestedPermission() != null) {
            grantAsked();
        }
        idle();
        return controller.get();
    }

    /** The user grants what the last permission dialog asked for. */
    void grantAsked() {
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every permission reads as
        // granted.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** Runs the main thread's posted work and each service start the app made, until none is left. */
    void idle() {
        Intent started;
        // Loops because work run on the main thread can start a service, and a started service can
        // post more work.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedService();
            if (started != null) {
                // Each start builds a new service instance; the listener is static, so the answer
                // still reaches the game.
                Robolectric.buildService(MyRemoteService.class, started).create().startCommand(0, 1);
            }
        } while (started != null);
    }

    /** Idles until the condition holds, as an HTTP answer comes from another thread. */
    void await(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 50 ms sleep, about 10 s plus the idle time, before failing.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting");
    }

    /** The role that the Lua scripts fill in once the player is in the game. */
    static void enterRole() {
        UserInfos.mSeedName = "10001";
        UserInfos.mRoleName = "小蜘蛛";
        UserInfos.mRoleLevel = 12;
        UserInfos.mZoneId = "1";
        UserInfos.mZoneIndex = "1";
        UserInfos.mZoneName = "一区";
    }

    /** How many payment answers MyRemoteService has handed to the game. */
    static long paybacks() {
        // These lines are MLog output, so they are counted only while debug logging is on.
        return ShadowLog.getLogsForTag("pridebex").stream().filter(l -> l.msg.startsWith("payback")).count();
    }

    /** What reached Lua, as the engine stand-in logged it. */
    static List<String> lua() {
        List<String> pushed = new ArrayList<>();
        // Each message is logged as "onPlatformFunc(message)" under this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            pushed.add(item.msg);
        }
        return pushed;
    }

    @Override
    protected void after() {
        // Tests that finish the activity may already have destroyed it, and it must not be
        // destroyed twice.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        center.stop();
    }
}
