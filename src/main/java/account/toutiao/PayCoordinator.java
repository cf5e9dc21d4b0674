/*
 * Coordinates in-app payments. It owns a billing client, a notifier that reports results to the
 * payment object's observer, and a list of requests in progress. A new payment runs through a
 * chain of step objects starting with PayStartStep; getNextState maps a state's next-step value to
 * the step that follows, and onPayRequestFinished drops finished requests. When billing setup
 * finishes, and after each executeNewPay, existing purchases are queried. Purchased items found
 * this way are recorded as unfinished product ids, which block new payments for the same product,
 * and are resumed through UnfinishedOrderStep. Query-order work kept in local storage is resumed
 * at construction through ExtraUploadTokenStep.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.android.pipopay.PipoPay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PayCoordinator {

    /**
     * Supplies the context, key, observer, logger, monitor, HTTP client and event listener used
     * here and by every step.
     */
    final PipoPay pipoPay;
    private PayStore payStore;
    PayCallbackNotifier callbackNotifier;
    private final BillingManager billingClient;
    /**
     * The synchronized wrapper makes a single add, remove or get atomic across threads.
     */
    private List<PayRequestState> activeRequests = Collections.synchronizedList(new ArrayList<>());
    //记录订单异常，未结束的商品id，googlePlayService缓存在手机里的商品id
    private Set<String> unfinishedProductIds = Collections.synchronizedSet(new HashSet<>());

    /**
     * Set by executeNewPay and passed to each CreateOrderStep; release clears it.
     */
    private Activity mActivity;

    public PayCoordinator(PipoPay pipoPay) {
        this.pipoPay = pipoPay;
        this.payStore = PayStore.getInstance();
        // The notifier is handed to every step, and release frees it.
        callbackNotifier = new PayCallbackNotifier(pipoPay.getPipoObserver(), payStore);

        //初始化BillingClient
        billingClient = new BillingManager(
                pipoPay.getContext(),
                billingListener
        );
        //设置公钥
        billingClient.setPublicKey(pipoPay.getIapKey());
        // The logger, monitor and HTTP client are installed in process-wide holders, which release
        // resets later.
        LogDispatcher.getInstance().setLogListener(pipoPay.getPipoLogger());
        PipoMonitorHolder.setPipoMonitor(pipoPay.getPipoMonitor());
        PipoHttpClientHolder.setPipoHttpClient(pipoPay.getPipoHttpClient());
        //处理未执行完毕查询订单状态
        executeUnfinishedQueryOrderState();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when it
     * is passed to BillingManager. Its methods read billingClient, which is assigned only in the
     * constructor.
     */
    private BillingListener billingListener = new BillingListener() {
        @Override
        public void onBillingClientSetupFinished() {
            Logger.d("{PipoPay}", "BillingClient Setup Finished.");
            // Purchases are queried only while the service is connected.
            if (billingClient.isServiceConnected()) {
                //查询是否有未完成支付的订单
                billingClient.queryPurchases();
            }
        }

        @Override
        public void onQueryFinished(List<PurchaseRecord> mPurchaseList) {
            if (mPurchaseList != null && !mPurchaseList.isEmpty()) {
                Logger.d("{PipoPay}", "query history purchase finished, item count: " + mPurchaseList.size());
                for (PurchaseRecord purchaseRecord : mPurchaseList) {
                    Logger.d("{PipoPay}", "purchase:" + purchaseRecord + ", isSubscription:"+purchaseRecord.isSubscription()+", isAcknowledged:"+purchaseRecord.isAcknowledged());
                    // Only records whose purchase state is 1 are resumed; others are just logged.
                    // Every such record, subscription or not, has its sku added to the unfinished
                    // set and is resumed.
                    if (purchaseRecord.getPurchaseState() == 1){
                        if (purchaseRecord.isSubscription() && !purchaseRecord.isAcknowledged())  {
                            Logger.i("{PipoPay}", "mUnfinishedProductIds add:" + purchaseRecord.getSku());
                            unfinishedProductIds.add(purchaseRecord.getSku());
                            executeUnfinishedPurchase(purchaseRecord);
                        }else {
                            Logger.i("{PipoPay}", "mUnfinishedProductIds add:" + purchaseRecord.getSku());
                            unfinishedProductIds.add(purchaseRecord.getSku());
                            executeUnfinishedPurchase(purchaseRecord);
                        }
                    }
                }
            } else {
                Logger.v("{PipoPay}", "query history purchase finished, item is empty.");
            }
        }

        @Override
        public void onBillingClientSetupFailed(BillingResult2 result) {
            Logger.d("{PipoPay}", "BillingClient Setup failed");
        }

    };

    /**
     * Queries details for one-time products ("inapp"). A result code of 0 counts as success; on
     * any other code the notifier gets code 301, the result message and whatever details came
     * back.
     */
    public void queryProductDetails(List<String> productIds) {
        Logger.i("{PipoPay}", "Step: query product details.");
        billingClient.querySkuDetailsAsync(
                "inapp",
                productIds,
                (result, skuDetails) -> {
                    if (result.getResultCode() == 0) {
                        if (callbackNotifier != null) {
                            List productDetails = SkuDetailsMapper.transform(skuDetails);
                            callbackNotifier.notifyQueryProductDetailsSuccess(productDetails);
                        }
                    } else {
                        Logger.w("{PipoPay}", "queryProductDetails has error, result: %s", result);
                        List productDetails = SkuDetailsMapper.transform(skuDetails);
                        callbackNotifier.notifyQueryProductDetailsFailed(301, result.getResultMessage(),productDetails);
                    }
                });
    }

    /**
     * The same flow as queryProductDetails, but for "subs", with results mapped by
     * transformSubscription.
     */
    public void querySubscriptionDetails(List<String> productIds) {
        Logger.i("{PipoPay}", "Step: query subscription details.");
        billingClient.querySkuDetailsAsync(
                "subs",
                productIds,
                (result, skuDetails) -> {
                    if (result.getResultCode() == 0) {
                        if (callbackNotifier != null) {
                            List productDetails = SkuDetailsMapper.transformSubscription(skuDetails);
                            callbackNotifier.notifyQuerySubscriptionDetailsSuccess(productDetails);
                        }
                    } else {
                        Logger.w("{PipoPay}", "queryProductDetails has error, result: %s", result);
                        List productDetails = SkuDetailsMapper.transformSubscription(skuDetails);
                        callbackNotifier.notifyQuerySubscriptionDetailsFailed(301, result.getResultMessage(),productDetails);
                    }
                });
    }

    /**
     * The activity is stored before the null check, so later CreateOrderStep instances use it. A
     * null request fails at once with code 201 and queries nothing.
     */
    public void executeNewPay(Activity activity, PipoRequest pipoRequest) {
        mActivity = activity;
        if (pipoRequest == null) {
            callbackNotifier.notifyPayFailed(
                    201,
                    "pipoRequest is null.",
                    null
            );
            return;
        }

        if (!TextUtils.isEmpty(pipoRequest.getDeviceId())) {
            PipoHttpClientHolder.setDeviceId(pipoRequest.getDeviceId());
        }
        PayRequestState payRequestState = new PayRequestState(pipoRequest);
        Logger.i("{PipoPay}", "mUnfinishedProductIds.contains ?:" + payRequestState.getProductId());
        // A product still in unfinishedProductIds fails at once with code 208 and is not added to
        // activeRequests. For example, if a purchase of a product was found but no request for it
        // has succeeded since, every new payment for that product fails this way.
        boolean b = unfinishedProductIds.contains(payRequestState.getProductId());
        if(b){
            PayFailureInfo payFailureInfo = new PayFailureInfo()
                    .setProductId(payRequestState.getProductId())
                    .setOrderId(payRequestState.getOrderId())
                    .setUserId(payRequestState.getUserId());
            callbackNotifier.notifyPayFailed(
                    208,
                    "has unfinish pay order.",
                    payFailureInfo
            );
        }else {
            // The monitor session is attached to the state before the first step runs. The state
            // joins activeRequests only after execute has been called on the step.
            PayMonitorSession payMonitorSession = new PayMonitorSession(
                    payRequestState.getProductId(),
                    payRequestState.getOrderId(),
                    payRequestState.getPipoRequest().getMerchantId(),
                    payRequestState.getPipoRequest().getDeviceId(),
                    payRequestState.getPipoRequest().getMerchantUserId()
            );
            payRequestState.setPipoPayMonitor(payMonitorSession);
            payMonitorSession.beginMonitorPay();
            // 通知并开始第一个步骤
            new PayStartStep(this, payStore, callbackNotifier, pipoPay.getEventListener())
                    .execute(payRequestState);
            activeRequests.add(payRequestState);
        }

        // Purchases are queried again after either outcome, which can add unfinished ids and
        // resume them through the listener.
        if (billingClient != null) {
            billingClient.queryPurchases();
        }
    }

    /**
     * Builds a new step for the value lastState reports as next. A value with no case returns
     * null, which callers must handle. ExtraUploadTokenStep gets 8 here but 0 when it is resumed
     * from storage.
     */
    public PayState getNextState(@NonNull PayState lastState) {
        PayStep nextPayState = lastState.getNextStep();
        switch (nextPayState) {
            case CreateOrder:
                return new CreateOrderStep(mActivity, this, billingClient, payStore, callbackNotifier, pipoPay.getEventListener());
            case PerformPay:
                return new PerformPayStep(this, payStore, callbackNotifier, pipoPay.getEventListener());
            case UploadToken:
                return new UploadTokenStep(this, payStore, callbackNotifier, pipoPay.getEventListener());
            case QueryOrder:
                return new QueryOrderStep(this, billingClient, payStore, callbackNotifier, pipoPay.getEventListener());
            case ExtraUploadToken:
                return new ExtraUploadTokenStep(this, payStore, callbackNotifier, pipoPay.getEventListener(), 8);
            case ExtraQueryOrder:
                return new ExtraQueryOrderStep(this, billingClient, payStore, callbackNotifier, pipoPay.getEventListener());
            default:
                return null;
        }
    }

    /**
     * The two checks are independent. A request that finishes without success leaves
     * activeRequests, but its product id stays blocked in unfinishedProductIds.
     */
    public void onPayRequestFinished(PayRequestState requestState) {
        if (requestState.isFinished()) {
            activeRequests.remove(requestState);
        }
        if (requestState.isSuccess()) {
            Logger.i("{PipoPay}", "mUnfinishedProductIds.remove" + requestState.getProductId());
            unfinishedProductIds.remove(requestState.getProductId());
        }
    }

    /**
     * Looks up details for the purchase's sku with the matching type, "subs" or "inapp". In either
     * case it goes on to executeUnfinishedOrder, passing null details when the query fails or no
     * returned entry has that sku.
     */
    private void executeUnfinishedPurchase(PurchaseRecord purchase) {
        List<String> params = new ArrayList<>();
        params.add(purchase.getSku());
        if (purchase.isSubscription()) {
            billingClient.querySkuDetailsAsync("subs", params, (result, skuDetailsRecordList) -> {
                if (result.getResultCode() != 0) {
                    //BillingClient中查询商品详情失败，继续后续
                    Logger.e("{PipoPay}", "querySkuDetailsAsync has error: %s.", result);
                    executeUnfinishedOrder(purchase, null, purchase.isSubscription());
                } else {
                    SkuDetailsRecord details = null;
                    // If several entries match, the last one wins.
                    for (SkuDetailsRecord skuDetails : skuDetailsRecordList) {
                        if (skuDetails.getSku().equals(purchase.getSku())) {
                            details = skuDetails;
                        }
                    }
                    //没有该商品的详情时也继续后续
                    executeUnfinishedOrder(purchase, details, purchase.isSubscription());
                }
            });
        } else {
            billingClient.querySkuDetailsAsync("inapp", params, (result, skuDetailsRecordList) -> {
                if (result.getResultCode() != 0) {
                    //BillingClient中查询商品详情失败，继续后续
                    Logger.e("{PipoPay}", "querySkuDetailsAsync has error: %s.", result);
                    executeUnfinishedOrder(purchase, null, purchase.isSubscription());
                } else {
                    SkuDetailsRecord details = null;
                    for (SkuDetailsRecord skuDetails : skuDetailsRecordList) {
                        if (skuDetails.getSku().equals(purchase.getSku())) {
                            details = skuDetails;
                        }
                    }
                    //没有该商品的详情时也继续后续
                    executeUnfinishedOrder(purchase, details, purchase.isSubscription());
                }
            });
        }
    }

    /**
     * Rebuilds a request for a resumed purchase, taking it from the developer payload or, when
     * that cannot be parsed, from locally stored data, and starts UnfinishedOrderStep with it.
     */
    private void executeUnfinishedOrder(PurchaseRecord purchase, SkuDetailsRecord skuDetails, boolean isSubscription) {
        Pair<String, Pair<String, String>> pair;

        // The user id defaults to that of the first active request. It matters only when the
        // payload is missing: it is then used for the local lookup and kept on the resumed
        // request.
        String userId = "";
        if (activeRequests.size() != 0) {
            userId = activeRequests.get(0).getUserId();
        }
        String localOrderId, localMerchantId;

        // A parsed payload is (userId, (orderId, merchantId)). An empty part in either branch
        // leaves the purchase untouched.
        pair = PayloadParser.parsePayload(purchase.getDeveloperPayload());
        if (pair == null) {
            Logger.e("{PipoPay}", "cannot executeUnFinishedOrder:google payload is empty");
            Logger.i("{PipoPay}", "try to get local payload");
            if (TextUtils.isEmpty(userId)) {
                Logger.w("{PipoPay}", "user id is null, cannot executeUnFinishedOrder");
                return;
            }
            // The stored order and merchant ids are looked up by sku and user id, so no active
            // request means no lookup.
            Pair<String, String> localPair = LocalPayloadStore.getPayload(billingClient.getContext(), purchase.getSku(), userId);
            localOrderId = localPair.first;
            localMerchantId = localPair.second;
            if(TextUtils.isEmpty(localMerchantId)|| TextUtils.isEmpty(localOrderId)){
                Logger.e("{PipoPay}", "upload token error:"+ "localMerchantId:"+localMerchantId+ "localOrderId:"+localOrderId);
                return;
            }

        }else {
            userId = pair.first;
            localOrderId = pair.second.first;
            localMerchantId = pair.second.second;
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(localMerchantId) || TextUtils.isEmpty(localOrderId)) {
                Logger.e("{PipoPay}", "payload error:" + pair.toString());
                return;
            }
        }

        Logger.d("{PipoPay}", "localOrderId:" + localOrderId + ", localMerchantId:" + localMerchantId);

        PipoRequest pipoRequest = new PipoRequest()
                .setMerchantId(TextUtils.isEmpty(localMerchantId) ? getMerchantId() : localMerchantId)
                .setSubscription(isSubscription);
        PayRequestState unfinishedState = new PayRequestState(pipoRequest);
        unfinishedState.setProductId(purchase.getSku())
                .setOrderId(localOrderId)
                .setUserId(userId);
        // The purchase and its details, possibly null, travel with the state so the step can use
        // them.
        unfinishedState.setPurchase(purchase).setSkuDetails(skuDetails);

        new UnfinishedOrderStep(this, payStore, callbackNotifier, pipoPay.getEventListener())
                .execute(unfinishedState);
        // The state is added after the step starts; onPayRequestFinished removes it once it is
        // finished.
        activeRequests.add(unfinishedState);
    }

    //继续执行未完成的查询order_state步骤
    private void executeUnfinishedQueryOrderState() {
        // Each stored entry maps an order id to a JSON object holding sku_id, merchant_id, user_id
        // and is_subscription. Entries with a null object are skipped, missing strings become ""
        // through optString, and is_subscription defaults to false.
        Logger.d("{PipoPay}", "executeUnFinishedQueryOrderState");

        Map<String, JSONObject> orderMap = LocalPayloadStore.getQueryOrderParams(pipoPay.getContext());
        for(String orderId : orderMap.keySet()){
            Logger.d("{PipoPay}", "executeUnFinishedQueryOrderState:orderId:" + orderId);
            Logger.d("{PipoPay}", "executeUnFinishedQueryOrderState:JSONObject:" + orderMap.get(orderId));
            //封装成json, key=orderid=value
            JSONObject jsonObject = orderMap.get(orderId);
            if (jsonObject == null){
                Logger.e("{PipoPay}", "queryOrderParams.get(orderId) is null:" + orderId);
                continue;
            }
            //产品id
            String productId = jsonObject.optString("sku_id");
            //商家id
            String merchantId = jsonObject.optString("merchant_id");
            //用户id
            String userId = jsonObject.optString("user_id");
            //是否是自动续费订阅
            boolean isSubscription = jsonObject.optBoolean("is_subscription", false);

            PipoRequest pipoRequest = new PipoRequest()
                    .setMerchantId(merchantId)
                    .setSubscription(isSubscription);
            PayRequestState unfinishedQueryState = new PayRequestState(pipoRequest);
            // The state is marked consumed and executed before the step runs, unlike a new
            // payment.
            unfinishedQueryState.setConsumed();
            unfinishedQueryState.setProductId(productId).setOrderId(orderId).setUserId(userId).execute();
            new ExtraUploadTokenStep(this, payStore, callbackNotifier, pipoPay.getEventListener(), 0)
                    .execute(unfinishedQueryState);
            activeRequests.add(unfinishedQueryState);
        }

    }


    /**
     * Returns the merchant of the first active request, or "" when there is none or its request is
     * null.
     */
    private String getMerchantId() {
        if (activeRequests.isEmpty()) {
            return "";
        }
        PipoRequest pipoRequest = activeRequests.get(0).getPipoRequest();
        return pipoRequest == null ? "" : pipoRequest.getMerchantId();
    }

    /**
     * The payment object's context is preferred; the stored activity is returned only when pipoPay
     * is null.
     */
    public Context getContext() {
        if (pipoPay != null) {
            return pipoPay.getContext();
        }
        return mActivity;
    }

    /**
     * Cancels and clears every request and resets the process-wide holders set in the constructor,
     * the HTTP client to a no-op client rather than null. The billing client is destroyed last.
     */
    public void release() {
        mActivity = null;

        for (PayRequestState requestState : activeRequests) {
            requestState.cancel();
        }
        activeRequests.clear();

        callbackNotifier.release();
        PipoMonitorHolder.setPipoMonitor(null);
        PipoHttpClientHolder.setPipoHttpClient(new NoopHttpClient());

        billingClient.destroy();
    }

}
