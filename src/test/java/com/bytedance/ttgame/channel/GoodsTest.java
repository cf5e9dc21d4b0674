package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.PipoPayBillingClientImpl;
import com.android.billingclient.api.SkuDetails;
import com.bytedance.ttgame.channel.GameHost.Answer;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.server.ProductsEndpoints;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    @Rule
    public final GameHost host = new GameHost();

    @Before
    public void setUp() throws Exception {
        ProductsEndpoints products = host.server.area(ProductsEndpoints.class);
        products.addProduct("diamond_60", "com.game.diamond60", "$0.99", "USD", 990000);
        products.addProduct("diamond_300", "com.game.diamond300", "$4.99", "USD", 4990000);
        // Google Play sells only the first
        PipoPayBillingClientImpl.setSkuCatalogue(List.of(new SkuDetails("{\"productId\":\"com.game.diamond60\","
                + "\"type\":\"inapp\",\"price\":\"¥120\",\"price_amount_micros\":120000000,\"price_currency_code\":\"JPY\"}")));
    }

    /** Queries the goods and waits for the callback. */
    private RocketGoods queryGoods() {
        Answer<RocketGoods> answer = new Answer<>();
        host.channel.queryGoods(host.activity, new QueryGoodsParams(), answer);
        return answer.await();
    }

    @Test
    public void goodsAreServerProductsThatPlaySellsAtPlayPrices() {
        host.init();
        RocketGoods goods = queryGoods();
        assertEquals(0, goods.code);
        assertEquals(1, goods.goods.size());
        assertEquals("diamond_60", goods.goods.get(0).getProductId());
        assertEquals("¥120", goods.goods.get(0).getPrice());
    }

    @Test
    public void productFetchThatInitSchedulesKeepsTheListForGoods() {
        List<String> logs = new CopyOnWriteArrayList<>();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logs.add(message);
            }
        };
        Timber.plant(tree);
        try {
            host.init();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            GameHost.await(() -> logs.contains("fetch products succssful."));
        } finally {
            Timber.uproot(tree);
        }
        host.server.stop();
        assertEquals("diamond_60", queryGoods().goods.get(0).getProductId());
    }

    @Test
    public void serverDownReachesCallbackAsFailure() {
        host.init();
        host.server.stop();
        RocketGoods goods = queryGoods();
        assertEquals(-1, goods.code);
        assertEquals(null, goods.goods);
    }

    @Test
    public void serverErrorStatusReachesCallbackAsFailure() {
        host.config.serverUrl = host.server.baseUrl() + "nowhere/";
        host.init();
        assertEquals(-1, queryGoods().code);
    }
}
