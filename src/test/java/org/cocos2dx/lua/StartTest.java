/*
 * Checks, under Robolectric, how AppActivity starts: the permission request, the SDK's init and
 * sign-in, the answers from the SDK's launch, the battery and network reports, and an init with no
 * cpid. Each test builds the activity through the Host rule and lets queued work run with idle or
 * await. It then reads what was pushed to Lua from Host.lua() and the static state of PlatformSDK
 * and UserInfos. The cpid test restores PlatformSDK.cpid in a finally block, so other tests in the
 * same JVM still see it.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.pridebex.agent.aidl.LingliuSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start, the SDK's launch and init, and the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit makes a new test instance, and so a new Host, for each test method, and the rule wraps
     * each run.
     */
    @Rule
    public final Host host = new Host();

    @Test
    public void startAsksPermissionsThenInitsSdkAndSignsIn() {
        // setup() takes the activity through create, start and resume; with no permission granted
        // yet, the activity must have asked for exactly Host.PERMISSIONS, in that order.
        host.controller = Robolectric.buildActivity(AppActivity.class).setup();
        assertArrayEquals(Host.PERMISSIONS, shadowOf(host.controller.get()).getLastRequestedPermission().requestedPermissions);
        host.idle();
        // Even after queued work has run, the SDK stays unset while the permission request is
        // unanswered.
        assertNull("no SDK before the user answers", PlatformSDK.llsdk);

        host.grantAsked();
        host.idle();
        assertTrue(PlatformSDK._sdkInited);
        // The login push carries account, token and status 0, separated by '|', and it must be the
        // last string sent to Lua.
        assertEquals("onPlatformFunc(onLogin|" + UserInfos.mAccount + "|" + UserInfos.mToken + "|0)", last(Host.lua()));
        assertEquals(UserInfos.mAccount, UserInfos.mUniqueKey);
        assertFalse(UserInfos.mToken.isEmpty());
    }

    @Test
    public void startWithPermissionsGrantedSignsInWithoutAsking() {
        // Granting before launch means no request is recorded, so getLastRequestedPermission gives
        // null.
        shadowOf(host.app).grantPermissions(Host.PERMISSIONS);
        host.launch();
        assertNull(shadowOf(host.controller.get()).getLastRequestedPermission());
        assertTrue(PlatformSDK._sdkInited);
        assertTrue(last(Host.lua()).startsWith("onPlatformFunc(onLogin|"));
    }

    @Test
    public void launchAfterPermissionDialogAnswersOnUiThread() throws Exception {
        host.controller = Robolectric.buildActivity(AppActivity.class).setup();
        LingliuSdk sdk = LingliuSdk.getInstance(host.controller.get());
        List<Thread> answeredOn = new CopyOnWriteArrayList<>();
        sdk.outInitLaunch(host.controller.get(), true, (code, hasExitBox) -> answeredOn.add(Thread.currentThread()));
        sdk.outInitLaunch_();
        host.controller.windowFocusChanged(true);
        // Each answer records the thread it ran on; the test waits until two have arrived and
        // requires both to be the main looper's thread.
        host.await(() -> answeredOn.size() == 2);
        assertSame(Looper.getMainLooper().getThread(), answeredOn.get(0));
        assertSame(Looper.getMainLooper().getThread(), answeredOn.get(1));
    }

    @Test
    public void batteryAndNetworkChangesReachLua() {
        AppActivity activity = host.launch();
        // Level 30 of scale 200 is 30 * 100 / 200 = 15 percent, the value the push must carry.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.idle();
        // A null active network must be reported as none, right after the wifi report.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.idle();
        // Joining with newlines lets one contains check require the wifi and none reports as
        // adjacent pushes, in that order.
        String pushed = String.join("\n", Host.lua());
        assertTrue(pushed, pushed.contains("onBatteryChanged|15)"));
        assertTrue(pushed, pushed.contains("onNetworkChanged|wifi)\nonPlatformFunc(onNetworkChanged|none)"));
    }

    @Test
    public void initWithoutCpidAnswersFailureAndSdkStaysUninitialised() {
        String cpid = PlatformSDK.cpid;
        // cpid is static, so the finally block restores it even if launch throws; without that,
        // later tests in the JVM would run with no cpid.
        PlatformSDK.cpid = null;
        try {
            host.launch();
        } finally {
            PlatformSDK.cpid = cpid;
        }
        // With no cpid the init fails: the SDK is not marked inited and no login push reaches Lua.
        assertFalse(PlatformSDK._sdkInited);
        for (String pushed : Host.lua()) {
            assertFalse(pushed, pushed.contains("onLogin|"));
        }
    }

    private static String last(List<String> list) {
        // An empty list makes get(-1) throw IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }
}
