package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.PipoPayBillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bytedance.ttgame.channel.GameHost.Answer;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.server.PayEndpoints;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Rule
    public final GameHost host = new GameHost();
    private final Answer<RocketPayResult> answer = new Answer<>();
    private PayEndpoints payServer;

    @Before
    public void setUp() throws Exception {
        host.init();
        payServer = host.server.area(PayEndpoints.class);
        PipoPayBillingClientImpl.setSkuCatalogue(List.of(new SkuDetails(
                "{\"productId\":\"gems_100\",\"type\":\"inapp\",\"price\":\"$1.99\",\"price_amount_micros\":1990000}")));
        GameSdkConfig.setUniqueId("open-id-7"); // what a login sets
    }

    @Test
    public void payAnsweredUnpaidFailsWithTheCancelCode() throws Exception {
        host.channel.pay(host.activity, order("order-1"), answer);

        assertEquals(203, answer.failure().code);
        assertEquals("gems_100", answer.failed.productId);
        assertEquals("order-1", answer.failed.orderId);
        assertTrue(payServer.hasOrder("order-1"));
        assertFalse(payServer.isPaid("order-1"));
    }

    @Test
    public void paidPurchaseIsUploadedQueriedConsumedAndReported() throws Exception {
        PipoPayBillingClientImpl.setPurchasePaid(host.playKey.getPrivate());
        host.channel.pay(host.activity, order("order-2"), answer);
        answer.await();

        assertNull(answer.failed);
        assertEquals("gems_100", answer.succeeded.productId);
        assertEquals("order-2", answer.succeeded.orderId);
        assertTrue(payServer.isPaid("order-2"));
        assertFalse(owned("order-2"));
    }

    @Test
    public void emptyRequestAnswersEmptyRequest() {
        host.channel.pay(host.activity, null, answer);

        assertEquals("empty request", answer.failed.message);
    }

    /** onRelease in the middle of a paid pay; at the next start the purchase is completed for the extra callback. */
    @Test
    public void releasedMidPayPurchaseIsCompletedAtNextStartForTheExtraPayCallback() throws Exception {
        PipoPayBillingClientImpl.setPurchasePaid(host.playKey.getPrivate());
        host.channel.pay(host.activity, order("order-3"), answer);
        GameHost.await(() -> owned("order-3"));
        host.channel.onRelease();

        Answer<RocketPayResult> extra = new Answer<>();
        Channel restarted = restart(extra);

        assertEquals("gems_100", extra.success().productId);
        assertEquals("order-3", extra.succeeded.orderId);
        assertTrue(payServer.isPaid("order-3"));
        assertFalse(owned("order-3"));
        assertNull(answer.succeeded);
        assertNull(answer.failed);
        restarted.onRelease();
    }

    /** Security.verifyPurchase against the iap key: neither the flow nor the next start takes such a purchase. */
    @Test
    public void purchaseSignedByAnotherKeyDoesNotSucceed() throws Exception {
        PipoPayBillingClientImpl.setPurchasePaid(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        host.channel.pay(host.activity, order("order-4"), answer);
        GameHost.await(() -> owned("order-4"));
        shadowOf(Looper.getMainLooper()).idle();
        host.channel.onRelease();

        Answer<RocketPayResult> extra = new Answer<>();
        Channel restarted = restart(extra);
        shadowOf(Looper.getMainLooper()).idle();
        Answer<RocketPayResult> next = new Answer<>();
        restarted.pay(host.activity, order("order-5"), next);

        assertEquals(203, next.failure().code); // not 208, "has unfinish pay order"
        assertNull(answer.succeeded);
        assertNull(extra.succeeded);
        assertFalse(payServer.isPaid("order-4"));
        restarted.onRelease();
    }

    /** The game started again in the same app: a new Channel inited with the same config. */
    private Channel restart(Answer<RocketPayResult> extraPayCallback) {
        Channel channel = host.start(new Channel());
        channel.registerExtraPayCallback(extraPayCallback);
        return channel;
    }

    /** The order the game's server signed, as a game hands it to pay. */
    private static RocketPayInfo order(String orderId) throws Exception {
        JSONObject biz = new JSONObject().put("order_id", orderId).put("amount_value", 1.99)
                .put("goods_detail", new JSONObject().put("product_id", "gems_100").toString());
        JSONObject payData = new JSONObject().put("merchant_id", "merchant-1").put("sign", "signed-by-game-server")
                .put("timestamp", 1700000000L).put("biz_content", biz.toString());
        RocketPayInfo info = new RocketPayInfo();
        info.setPayData(Base64.getEncoder().encodeToString(payData.toString().getBytes("UTF-8")));
        return info;
    }

    /** Whether Google Play (the billing stand-in) keeps an unconsumed purchase of the order on the device. */
    private boolean owned(String orderId) {
        for (Purchase purchase : PipoPayBillingClientImpl.newBillingClient(host.activity, true, null)
                .queryPurchases("inapp").getPurchasesList()) {
            if (purchase.getDeveloperPayload().contains("\"" + orderId + "\"")) {
                return true;
            }
        }
        return false;
    }
}
