package account.toutiao;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.I18nPayInfo;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayResult;
import com.bytedance.ttgame.module.pay.api.ProductInfo;
import com.bytedance.ttgame.module.pay.api.ProductList;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.ArrayList;
import java.util.List;

/** Channel's pay calls, on the pay module (IPayService) and the server's product list (ProductsFetcher). */
public class PayDelegate {
    private final ProductsFetcher productsFetcher = new ProductsFetcher();
    private ProductsResult products;

    private static IPayService payService() {
        return Rocket.getInstance().getComponent(IPayService.class);
    }

    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        I18nPayInfo i18nPayInfo = PayInfoTransformer.transform(payInfo.getPayData(), payInfo);
        if (i18nPayInfo == null) {
            callback.onFailed(RocketPayResult.newChannelErrorPayResult(-1, "invalid pay data"));
            return;
        }
        payService().pay(activity, i18nPayInfo, new PayCallback(callback));
    }

    public void registerExtraPayCallback(IPayCallback<RocketPayResult> callback) {
        payService().setOnExtraPayCallback(new PayCallback(callback));
    }

    /** The channel's goods: the server's products that Google Play sells, at Google Play's prices. */
    public void queryGoodsWithActivity(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> callback) {
        if (products != null) {
            queryGoods(products, callback);
            return;
        }
        new ProductsFetcher().fetchProducts(new ICallback<ProductsResult>() {
            @Override
            public void onSuccess(ProductsResult result) {
                products = result;
                queryGoods(result, callback);
            }

            @Override
            public void onFailed(ProductsResult result) {
                callback.onFailed(goods(result.code, result.message, null));
            }
        });
    }

    private void queryGoods(ProductsResult result, IPayCallback<RocketGoods> callback) {
        List<String> iapIds = new ArrayList<>();
        for (ProductsResult.Product product : result.data) {
            iapIds.add(product.iapId);
        }
        payService().queryProductDetails(iapIds, new ICallback<ProductList>() {
            @Override
            public void onSuccess(ProductList list) {
                List<ProductInfo> goods = new ArrayList<>();
                for (ProductInfo info : list.getProductInfoList()) {
                    for (ProductsResult.Product product : result.data) {
                        if (product.iapId.equals(info.getIapId())) {
                            info.setProductId(product.productId);
                            goods.add(info);
                        }
                    }
                }
                callback.onSuccess(goods(0, list.getMessage(), goods));
            }

            @Override
            public void onFailed(ProductList list) {
                callback.onFailed(goods(list.getCode(), list.getMessage(), null));
            }
        });
    }

    private static RocketGoods goods(int code, String message, List<ProductInfo> list) {
        RocketGoods goods = new RocketGoods();
        goods.code = code;
        goods.message = message;
        goods.goods = list;
        return goods;
    }

    public void queryProductDetails(List<String> productIds, IQueryProductsCallback callback) {
        payService().queryProductDetails(productIds, new ICallback<ProductList>() {
            @Override
            public void onSuccess(ProductList list) {
                callback.onSuccess(list.getProductInfoList());
            }

            @Override
            public void onFailed(ProductList list) {
                callback.onFailed(list.getCode(), list.getMessage());
            }
        });
    }

    /** Fetches the server's product list ahead of the game's first query of goods. */
    public void fetchProducts() {
        productsFetcher.fetchProducts(new ICallback<ProductsResult>() {
            @Override
            public void onSuccess(ProductsResult result) {
                products = result;
            }

            @Override
            public void onFailed(ProductsResult result) {
            }
        });
    }

    public void release() {
        productsFetcher.release();
        payService().release();
    }

    private static class PayCallback implements ICallback<PayResult> {
        private final IPayCallback<RocketPayResult> callback;

        PayCallback(IPayCallback<RocketPayResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(PayResult result) {
            callback.onSuccess(toRocket(result));
        }

        @Override
        public void onFailed(PayResult result) {
            callback.onFailed(toRocket(result));
        }

        private static RocketPayResult toRocket(PayResult result) {
            RocketPayResult rocketPayResult = RocketPayResult.newChannelErrorPayResult(result.getCode(), result.getMessage());
            rocketPayResult.productId = result.getProductId();
            rocketPayResult.orderId = result.getOrderId();
            return rocketPayResult;
        }
    }
}
