/*
 * Wraps a PipoPay payment client for purchases and for product and subscription price queries,
 * translating its results into the SDK's PayResult and ProductList callbacks. The constructor
 * builds the client with the IAP key from PayConfig and an inner PayObserver. Each public request
 * method first stores its callback in a field and then calls the client, and the observer reads
 * that field when the client reports back. Only one callback per kind is held, so a new request
 * replaces the pending one. Release clears the purchase callback, so later purchase results are
 * dropped.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Context;

import com.bytedance.android.pipopay.PipoPay;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.PayHttpClient;
import com.bytedance.ttgame.module.pay.api.I18nPayInfo;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayResult;
import com.bytedance.ttgame.module.pay.api.ProductInfo;
import com.bytedance.ttgame.module.pay.api.ProductList;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PaymentService {

    private PipoPay pipoPay;

    /**
     * Set by pay, read by PayObserver.onPayCallback, and cleared by release.
     */
    private ICallback<PayResult> payCallback;

    /**
     * Receives only successful extra purchase results, and is set separately through
     * setOnExtraPayCallback rather than by pay.
     */
    private ICallback<PayResult> extraPayCallback;

    private ICallback<ProductList> queryCallback;

    private ICallback<ProductList> subscriptionQueryCallback;

    private PayConfig payConfig;

    public PaymentService(Context context, PayConfig payConfig){
        this.payConfig = payConfig;
         // The observer is registered once here, so every result from this client flows through
         // PayObserver and the callback fields of this instance.
         pipoPay = PipoPay.newBuilder(context)
                 .iapKey(this.payConfig.getIapKey())
                 .pipoObserver(new PayObserver())
                 .pipoLog(new PipoLogAdapter())
                 .pipoHttpClient(new PayHttpClient())
                 .pipoMonitor(new PipoMonitorAdapter())
                 .build();
    }

    public void pay(Activity activity, I18nPayInfo payInfo, ICallback<PayResult> callback){
        // Stored before the request is sent so the observer can find it when the result arrives.
        // Calling pay again before a result comes back sends that result to the newer callback.
        this.payCallback = callback;
        // Signing, merchant and body fields come unchanged from payInfo, while the device id and
        // merchant user id are taken from the SDK's global context.
        PipoRequest request = new PipoRequest()
                .setSign(payInfo.getSign())
                .setMerchantId(payInfo.getMerchantId())
                .setTimestamp(payInfo.getTimestamp())
                .setBizContent(payInfo.getBizContent())
                .setDeviceId(AppLogContext.getInstance().getServerDeviceId())
                .setMerchantUserId(GameSdkConfig.getUniqueIdLast())
                .setSubscription(payInfo.isSubscription());

        if (pipoPay != null){
            pipoPay.newPay(activity, request);
        }

    }

    public void queryProductDetails(List<String> productIds, ICallback<ProductList> callback){
        this.queryCallback = callback;
        if (pipoPay != null){
            pipoPay.queryProductDetails(productIds);
        }
    }

    public void querySubscriptionDetails(List<String> productIds, ICallback<ProductList> callback){
        this.subscriptionQueryCallback = callback;
        if (pipoPay != null){
            pipoPay.querySubscriptionDetails(productIds);
        }
    }

    /**
     * Only the purchase callback is cleared here, while the query callbacks and the extra callback
     * stay set.
     */
    public void release(){
        payCallback = null;
        pipoPay.release();
    }

    public void setOnExtraPayCallback(ICallback<PayResult> extraPayCallback){
        this.extraPayCallback = extraPayCallback;
    }

    class PayObserver implements PayListener{
        private PayObserver() {}

        @Override
        public void onPayCallback(account.toutiao.PayResult pipoResult, PayFailureInfo pipoPayInfo) {
            if (payCallback == null){
                return;
            }
            Timber.tag("{PayService}").v("receive pay callback, result:"+ pipoResult);
            if (pipoResult.isSuccess()){
                // Success is always reported with code 0 whatever the client's code was, while
                // failures pass the client's code through. Both outcomes carry the product and
                // order ids from pipoPayInfo.
                PayResult payResult = new PayResult(0, pipoResult.getMessage());
                payResult.setProductId(pipoPayInfo.getProductId());
                payResult.setOrderId(pipoPayInfo.getOrderId());

                payCallback.onSuccess(payResult);
            }else {
                PayResult payResult = new PayResult(pipoResult.getCode(), pipoResult.getMessage());
                payResult.setProductId(pipoPayInfo.getProductId());
                payResult.setOrderId(pipoPayInfo.getOrderId());

                payCallback.onFailed(payResult);
            }
        }

        @Override
        public void onQueryCallback(account.toutiao.PayResult result, List<ProductDetails> detailList) {
            // The callback is read once into a local. The product list is built even when no
            // callback is registered, and the result code and message are copied into it for both
            // outcomes.
            ICallback<ProductList> callback = queryCallback;
            List<ProductInfo> productInfoList = transform(detailList);
            ProductList productList = new ProductList();
            productList.setCode(result.getCode());
            productList.setMessage(result.getMessage());
            productList.setProductInfoList(productInfoList);
            if (result.isSuccess()){
                if (callback != null){
                    callback.onSuccess(productList);
                }
            }else {
                if (callback != null){
                    callback.onFailed(productList);
                }
            }
        }

        @Override
        public void onQuerySubscriptionCallback(account.toutiao.PayResult result, List<SubscriptionDetails> detailList) {
            ICallback<ProductList> callback = subscriptionQueryCallback;
            // Subscriptions go through transformSubscription, which takes the id from getSku
            // instead of getProductId.
            List<ProductInfo> productInfoList = transformSubscription(detailList);
            ProductList productList = new ProductList();
            productList.setCode(result.getCode());
            productList.setMessage(result.getMessage());
            productList.setProductInfoList(productInfoList);
            if (result.isSuccess()){
                if (callback != null){
                    callback.onSuccess(productList);
                }
            }else {
                if (callback != null){
                    callback.onFailed(productList);
                }
            }
        }

        @Override
        public void onExtraPayCallback(account.toutiao.PayResult pipoResult, PayFailureInfo pipoPayInfo) {

            if (extraPayCallback == null){
                return;
            }

            Timber.tag("{PayService}").v("receive extra pay callback, result:"+ pipoResult);
            // Unlike onPayCallback, only successes reach extraPayCallback, and failures are just
            // logged at info level.
            if (pipoResult.isSuccess()){
                PayResult payResult = new PayResult(0, pipoResult.getMessage());
                payResult.setProductId(pipoPayInfo.getProductId());
                payResult.setOrderId(pipoPayInfo.getOrderId());

                extraPayCallback.onSuccess(payResult);
            }else {
                // 这里做了忽略
                Timber.tag("{PayService}").i("onExtraPayCallback failed: PipoResult:" + pipoResult.toString() + ",PipoPayInfo:" + pipoPayInfo.toString());
            }
        }

        /**
         * A null list gives an empty list rather than null, so callbacks always receive a list.
         * The product id fills both productId and iapId, and price, currency and micros are copied
         * as given.
         */
        private List<ProductInfo> transform(List<ProductDetails> detailList){
            if (detailList == null){
                return new ArrayList<>();
            }
            List<ProductInfo> productInfoList = new ArrayList<>(detailList.size());
            for (ProductDetails productDetail: detailList){
                ProductInfo productInfo = new ProductInfo();
                productInfo.setProductId(productDetail.getProductId());
                productInfo.setIapId(productDetail.getProductId());
                productInfo.setPrice(productDetail.getPrice());
                productInfo.setCurrency(productDetail.getPriceCurrencyCode());
                productInfo.setPriceAmountMicros(productDetail.getPriceAmountMicros());

                productInfoList.add(productInfo);
            }

            return productInfoList;
        }

        private List<ProductInfo> transformSubscription(List<SubscriptionDetails> detailList){
            if (detailList == null){
                return new ArrayList<>();
            }
            List<ProductInfo> productInfoList = new ArrayList<>(detailList.size());
            for (SubscriptionDetails subscriptionDetail: detailList){
                ProductInfo productInfo = new ProductInfo();
                productInfo.setProductId(subscriptionDetail.getSku());
                productInfo.setIapId(subscriptionDetail.getSku());
                productInfo.setPrice(subscriptionDetail.getPrice());
                productInfo.setCurrency(subscriptionDetail.getPriceCurrencyCode());
                productInfo.setPriceAmountMicros(subscriptionDetail.getPriceAmountMicros());

                productInfoList.add(productInfo);
            }

            return productInfoList;
        }
    }
}
