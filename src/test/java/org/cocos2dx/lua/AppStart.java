package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric: `mvn -q test -Dtest=AppStart`. The host does the system's
 * part (Host), then this makes the calls that the Lua scripts make, and prints what reached Lua,
 * the toast and the dialog shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule
    public final Host host = new Host();
    /**
     * Count of Lua messages already printed, so each step prints only its own.
     */
    private int luaSeen = 0;

    @Test
    public void start() throws Exception {
        AppActivity activity = host.launch();
        printLua("launch");

        // Runs after launch, once the permissions are granted and the SDK is initialised.
        PlatformSDK.initPlatformParams(activity);
        printLua("initPlatformParams");

        // The report reads the role, so the role must be filled in first.
        Host.enterRole();
        // Subtype 5 goes to both the channel and the center, so both outputs below exist.
        ReportLogic.report(5);
        // The center answers on another thread, so idle and poll for it.
        host.await(() -> !host.center.reports.isEmpty());
        System.out.println("[center] notifyRolelog " + host.center.reports);
        System.out.println("[channel] " + ShadowLog.getLogsForTag("SkipActivity").get(0).msg);

        PlatformSDK.payForVcoin(activity, "元宝", 6, 1, UserInfos.mAccount, "item6");
        host.await(() -> Host.paybacks() > 0);
        System.out.println("[center] createOrder " + host.center.orders);
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());

        PlatformSDK.enterWaitingScene();
        printLua("enterWaitingScene");

        // Without a channel exit box this only shows the dialog; nothing is clicked, so the
        // process does not exit.
        PlatformSDK.showExit(activity, true);
        System.out.println("[dialog] " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private void printLua(String step) {
        System.out.println("== " + step);
        for (String pushed : Host.lua().subList(luaSeen, Host.lua().size())) {
            System.out.println("[lua] " + pushed);
        }
        luaSeen = Host.lua().size();
    }
}
