package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.PipoPayBillingClientImpl;
import com.android.billingclient.api.SkuDetails;
import com.bytedance.ttgame.module.pay.api.ProductInfo;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class QueryProductsTest {

    @Rule
    public final GameHost host = new GameHost();

    @Test
    public void queryProductsAnswersTheCatalogueDetailsOfTheSkusAskedFor() throws Exception {
        host.init();
        PipoPayBillingClientImpl.setSkuCatalogue(List.of(
                new SkuDetails("{\"productId\":\"gems_100\",\"type\":\"inapp\",\"price\":\"$1.99\","
                        + "\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\"}"),
                new SkuDetails("{\"productId\":\"gems_500\",\"type\":\"inapp\",\"price\":\"$8.99\","
                        + "\"price_amount_micros\":8990000,\"price_currency_code\":\"USD\"}")));
        AtomicReference<List<ProductInfo>> products = new AtomicReference<>();

        host.channel.queryProducts(List.of("gems_100", "no_such_sku"), new IQueryProductsCallback() {
            @Override
            public void onSuccess(List<ProductInfo> list) {
                products.set(list);
            }

            @Override
            public void onFailed(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        GameHost.await(() -> products.get() != null);

        assertEquals(1, products.get().size());
        ProductInfo gems = products.get().get(0);
        assertEquals("gems_100", gems.getIapId());
        assertEquals("$1.99", gems.getPrice());
        assertEquals("USD", gems.getCurrency());
        assertEquals(1990000, gems.getPriceAmountMicros());
    }
}
