package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.PipoPayBillingClientImpl;
import com.android.billingclient.api.SkuDetails;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.server.ProductsEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    private GameHost host;

    @Before
    public void setUp() throws Exception {
        host = new GameHost();
        ProductsEndpoints products = host.server.area(ProductsEndpoints.class);
        products.addProduct("diamond_60", "com.game.diamond60", "$0.99", "USD", 990000);
        products.addProduct("diamond_300", "com.game.diamond300", "$4.99", "USD", 4990000);
        // Google Play sells only the first
        PipoPayBillingClientImpl.setSkuCatalogue(List.of(new SkuDetails("{\"productId\":\"com.game.diamond60\","
                + "\"type\":\"inapp\",\"price\":\"¥120\",\"price_amount_micros\":120000000,\"price_currency_code\":\"JPY\"}")));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Queries the goods and waits for the callback. */
    private RocketGoods queryGoods() {
        AtomicReference<RocketGoods> answer = new AtomicReference<>();
        host.channel.queryGoods(host.activity, new QueryGoodsParams(), new IPayCallback<RocketGoods>() {
            @Override
            public void onSuccess(RocketGoods goods) {
                answer.set(goods);
            }

            @Override
            public void onFailed(RocketGoods goods) {
                answer.set(goods);
            }
        });
        GameHost.await(() -> answer.get() != null);
        return answer.get();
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
