/*
 * Robolectric tests that drive payForVcoin and llsdk.pay through the launched AppActivity, with
 * Host supplying the center server and running the service starts. Each test waits for its outcome
 * through logged paybacks, the latest toast or the center's recorded orders.
 * SkipActivity.answerPaid chooses whether the channel reports the billing as paid, and it starts
 * false in every test.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pridebex.agent.aidl.LingliuSdk;
import com.pridebex.agent.aidl.MyRemoteService;
import com.pridebex.agent.sdk.SkipActivity;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Pay: the signed order at the center, the channel's billing and its answer. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The toast text expected when the center cannot be reached at all.
     */
    private static final String FAILED = "创建订单失败，请尝试重新发起充值。多次未成功 请联系管理员。";
    @Rule
    public final Host host = new Host();
    private AppActivity activity;

    /**
     * Each test starts with the activity launched, its permissions granted and the role filled in.
     */
    @Before
    public void setUp() {
        activity = host.launch();
        Host.enterRole();
    }

    @Test
    public void payCreatesSignedOrderAndBillingAnswersUnpaid() throws Exception {
        // Price 6 with count 2 is expected to reach the center as money "1200", keyed by the
        // account.
        PlatformSDK.payForVcoin(activity, "元宝", 6, 2, UserInfos.mAccount, "item6");
        host.await(() -> Host.paybacks() > 0);
        JSONObject order = host.center.orders.get(0);
        assertEquals(UserInfos.mAccount, order.getString("uniqueKey"));
        assertEquals("1200", order.getString("money"));
        // With answerPaid false, the first payback carries status 1 and no toast is shown.
        assertEquals("payback 1", ShadowLog.getLogsForTag("pridebex").stream()
                .filter(l -> l.msg.startsWith("payback")).findFirst().get().msg);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidBillingShowsSuccessToast() throws Exception {
        SkipActivity.answerPaid = true;
        PlatformSDK.payForVcoin(activity, "元宝", 6, 1, UserInfos.mAccount, "item6");
        host.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void centerRefusesOrderWithoutAccount() throws Exception {
        // An empty account makes the center refuse the order, so no payback ever reaches the game.
        PlatformSDK.payForVcoin(activity, "元宝", 6, 1, "", "item6");
        host.await(() -> "创建订单失败:no account".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Host.paybacks());
    }

    @Test
    public void unreachableCenterEndsInFailureToast() throws Exception {
        // Stopping the center before paying makes every order request fail.
        host.center.stop();
        PlatformSDK.payForVcoin(activity, "元宝", 6, 1, UserInfos.mAccount, "item6");
        host.await(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eightArgumentPayEndsInPayback() throws Exception {
        SkipActivity.answerPaid = true;
        // Only host.idle follows this call, so this eight-argument path finishes through
        // main-thread work and service starts without waiting on HTTP.
        PlatformSDK.llsdk.pay(activity, "ORD1", "http://api.center.example/cb", "6.0", "fee6", "元宝", "ORD1", PlatformSDK.gkid);
        host.idle();
        assertEquals(1, Host.paybacks());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asdkPublisherPaysThroughChannelDirectly() throws Exception {
        // The publisher is forced to an asdk_ value by reflection. The loop below then checks that
        // no broadcast ending in MyRemoteService's suffix was sent, so the order broadcast was
        // skipped.
        Field publisher = LingliuSdk.class.getDeclaredField("publisher");
        publisher.setAccessible(true);
        publisher.set(PlatformSDK.llsdk, "asdk_demo");
        PlatformSDK.llsdk.pay(activity, "ORD2", "http://api.center.example/cb", "6.0", "元宝", "ORD2", PlatformSDK.gkid);
        host.idle();
        assertEquals(1, Host.paybacks());
        for (Intent sent : shadowOf(host.app).getBroadcastIntents()) {
            assertFalse(sent.getAction(), sent.getAction().endsWith(MyRemoteService.BROADCAST_SUFFIX));
        }
    }
}
