/*
 * Robolectric tests of what the Lua scripts ask of PlatformSDK: the onInit message and the renewed
 * permission request, the waiting scene and the layouts its handler shows, and the exit dialog or
 * the channel's exit box. Quitting ends in System.exit. exitStatus catches that call through a
 * SecurityManager, so the test JVM keeps running and the exit status can be asserted.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ViewGroup;

import java.security.Permission;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the scripts ask of the platform: its params, the waiting scene and layouts, the exit. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    @Rule
    public final Host host = new Host();
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = host.launch();
    }

    @Test
    public void initPlatformParamsPushesOnInitOrAsksPermissions() {
        PlatformSDK.initPlatformParams(activity);
        List<String> pushed = Host.lua();
        // The onInit message joins fixed params, device fields and the stored UUID with "|",
        // checked as the full call string that reached Lua.
        assertEquals("onPlatformFunc(onInit|XIGURUANJIAN|416|MYSC|" + Build.VERSION.RELEASE + "|" + Build.MANUFACTURER + "|"
                + YileUtil.getUUID(activity) + "|" + Build.MODEL + "|http://api.center.example/Api.php/Api|1.0|1|0|1|0)",
                pushed.get(pushed.size() - 1));

        // With both permissions now denied, initPlatformParams must push nothing new and must ask
        // for permissions again.
        shadowOf(host.app).denyPermissions(Host.PERMISSIONS);
        ShadowActivity.PermissionsRequest atStart = shadowOf(activity).getLastRequestedPermission();
        PlatformSDK.initPlatformParams(activity);
        assertEquals(pushed.size(), Host.lua().size());
        // assertNotSame compares the request objects, so any new request passes even if it asks
        // for the same permissions.
        assertNotSame(atStart, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void enterWaitingSceneAndHandlerShowLayouts() {
        PlatformSDK.enterWaitingScene();
        List<String> pushed = Host.lua();
        assertEquals("onPlatformFunc(onEnterWaiting|true)", pushed.get(pushed.size() - 1));

        // Messages 0 and 1 must each leave a different background colour on the first child of the
        // content view; idle runs the posted handling.
        PlatformSDK.handler.sendEmptyMessage(0);
        host.idle();
        assertEquals(0xFF1B5E20, shownColor());
        PlatformSDK.handler.sendEmptyMessage(1);
        host.idle();
        assertEquals(0xFF0D47A1, shownColor());
    }

    @Test
    public void exitDialogCancelStaysAndOkQuits() throws Exception {
        // hasExitBox is false after freshProcess, so the back key leads to the game's own
        // confirmation dialog.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出游戏吗？", shadowOf(dialog).getMessage());
        // Cancel only dismisses the dialog; the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        PlatformSDK.showExit(activity, true);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // OK exits with status 0, and the activity is already marked finishing when the exit is
        // stopped.
        assertEquals(0, exitStatus(() -> {
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            host.idle();
        }));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelExitBoxQuitsWithoutOwnDialog() throws Exception {
        // With hasExitBox true, showExit must quit with status 0 without showing a dialog of its
        // own.
        Host.setStatic(PlatformSDK.class, "hasExitBox", true);
        // The reset clears any dialog from the launch, so the null check below sees only what
        // showExit did.
        ShadowAlertDialog.reset();
        assertEquals(0, exitStatus(() -> PlatformSDK.showExit(activity, true)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }

    private int shownColor() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
    }

    /** Runs the action and returns the status it exits the process with, the exit being stopped. */
    @SuppressWarnings("removal")
    private static int exitStatus(Runnable action) {
        // The previous manager is restored in finally, however the action ends.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // checkPermission allows everything, so only the exit is intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit before the JVM halts and carries the status out
                // to the catch.
                throw new ExitStopped(status);
            }
        });
        try {
            action.run();
        } catch (ExitStopped e) {
            return e.status;
        } finally {
            System.setSecurityManager(previous);
        }
        // Reached only if the action returned normally without exiting.
        fail("did not exit");
        return -1;
    }

    private static final class ExitStopped extends SecurityException {
        final int status;

        ExitStopped(int status) {
            this.status = status;
        }
    }
}
