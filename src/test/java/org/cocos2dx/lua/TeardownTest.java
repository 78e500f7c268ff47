/*
 * Checks that AppActivity's lifecycle calls reach LingliuSdk without adding receivers. It also
 * checks that destroying the activity unbinds the SDK's service, unregisters its receiver and lets
 * getInstance build a new SDK. Receivers are counted through Robolectric's record of the
 * application's registrations.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pridebex.agent.aidl.LingliuSdk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** The lifecycle reaching the SDK, and its teardown. */
@RunWith(RobolectricTestRunner.class)
public class TeardownTest {
    @Rule
    public final Host host = new Host();

    @Test
    public void lifecycleReachesSdkAndDestroyReleasesIt() {
        host.launch();
        LingliuSdk sdk = PlatformSDK.llsdk;
        // Runs the remaining lifecycle steps; after all of them exactly one SDK receiver must be
        // registered, not one per step.
        host.controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume()
                .newIntent(new Intent()).configurationChange(new Configuration());
        host.controller.get().onActivityResult(1, 0, null);
        assertEquals(1, sdkReceivers());

        host.controller.pause().stop().destroy();
        assertEquals(1, shadowOf(host.app).getUnboundServiceConnections().size());
        assertEquals(0, sdkReceivers());

        // After destroy, getInstance must give a new SDK, which registers its own receiver again.
        assertNotSame(sdk, LingliuSdk.getInstance(host.app));
        assertEquals(1, sdkReceivers());
    }

    private int sdkReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(host.app).getRegisteredReceivers()) {
            // Only receivers of the SDK's MyBroadCast class count; other receivers registered on
            // the application are ignored.
            if (wrapper.getBroadcastReceiver() instanceof LingliuSdk.MyBroadCast) {
                count++;
            }
        }
        return count;
    }
}
