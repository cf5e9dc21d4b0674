/*
 * Wraps a Play-Billing-style client for buying, consuming and looking up products, and routes the
 * client's asynchronous results back to caller-supplied listeners. Each public operation except
 * areSubscriptionsSupported goes through runWhenReady, which runs it at once when connected or
 * first starts a connection. Purchase listeners are stored per sku in purchasedListeners before a
 * flow is launched. onPurchasesUpdated verifies each purchase's signature, hands it to the
 * listener for its sku, and moves that listener to pendingListeners while the purchase is still
 * pending. Verified purchases go into a shared set that consume and acknowledge callbacks search
 * by token, and product details are cached per sku for later flows and callbacks.
 */
package account.toutiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PipoBillingFlowParams;
import com.android.billingclient.api.PipoPayBillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The client created in the constructor is given this object as its purchase listener, so every
 * purchase flow result arrives in onPurchasesUpdated.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "{PipoPay}";

    public static final int BILLING_MANAGER_NOT_INITIALIZED  = -2147483648;
    private final BillingListener listener;
    private BillingClient billingClient;

    /**
     * Set true only when a setup finishes with response code 0, and set false only when the
     * service reports a disconnect; runWhenReady reads it to decide whether to reconnect first.
     */
    private boolean serviceConnected;
    private final Context mContext;
    /**
     * Listener waiting for a purchase flow result, keyed by sku; registering another listener for
     * the same sku replaces the earlier one, so only the latest caller for that sku is told.
     */
    private ConcurrentMap<String, PurchaseListener> purchasedListeners = new ConcurrentHashMap<>();
    /**
     * Listeners for purchases that came back still pending, keyed by sku; they take precedence
     * over purchasedListeners and are removed after their next delivered update.
     */
    private ConcurrentMap<String, PurchaseListener> pendingListeners = new ConcurrentHashMap<>();
    /**
     * Consume or acknowledge callbacks keyed by purchase token, present from scheduling until the
     * client's callback runs; consumeAsync uses it to skip a token that is already in flight.
     */
    private ConcurrentMap<String, ConsumeListener> consumeListeners = new ConcurrentHashMap<>();
    /**
     * Purchases seen in flow updates and purchase queries; consume callbacks look up the purchase
     * for a token here, so a token missing from this set produces no listener call.
     */
    private CopyOnWriteArraySet<Purchase> purchases = new CopyOnWriteArraySet<>();
    /**
     * Product details cached per sku; a purchase update for an sku without cached details is not
     * dispatched to any listener.
     */
    private Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * Rebuilt on each purchase query and handed to BillingListener.onQueryFinished.
     */
    List<PurchaseRecord> purchaseHistory = new ArrayList<>();
    /**
     * True from the start of a purchase flow until onPurchasesUpdated or a failed details lookup
     * clears it; while true, initiatePurchaseFlow starts no new flow.
     */
    private AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * Static, so setPublicKey on any instance changes the key that every instance verifies with;
     * verifySignature throws while the key still contains the marker text.
     */
    private static String publicKey = "CONSTRUCT_YOUR";

    /**
     * Creates the client with this object as its purchase listener and starts connecting
     * immediately; the setup outcome goes to the BillingListener if one was given, and with a null
     * listener nothing is reported.
     */
    public BillingManager(Context context, BillingListener listener) {
        mContext = context;
        Logger.i(TAG, "Creating Billing client.");
        this.listener = listener;
        billingClient = PipoPayBillingClientImpl.newBillingClient(mContext, true, this);
        Logger.i(TAG, "Starting setup.");
        startConnection(new SetupListener() {
            @Override
            public void onSetUpSuccess() {
                if (BillingManager.this.listener != null)
                    BillingManager.this.listener.onBillingClientSetupFinished();
            }

            @Override
            public void onSetUpFailed(BillingResult2 result) {
                if (BillingManager.this.listener != null)
                    BillingManager.this.listener.onBillingClientSetupFailed(result);
            }
        });
    }

    /**
     * On response code 0, keeps the purchases whose signature verifies and dispatches each one to
     * a listener for its sku. On any other code, tells every purchasedListener about the failure
     * with null records and drops them all, leaving pendingListeners untouched.
     */
    @Override
    public void onPurchasesUpdated(final BillingResult bResult, final List<Purchase> purchases) {

        // Cleared first on every update, success or failure, so the next initiatePurchaseFlow call
        // is accepted.
        busy.compareAndSet(true, false);

        final BillingResult2 result = new BillingResult2(bResult);

        Logger.d(TAG, "BillingManager onPurchasesUpdated, result: %s", result);

        Logger.d(TAG, "BillingManager onPurchasesUpdated, purchases-----start--");
        if (purchases != null) {
            for(Purchase purchase : purchases)
                Logger.d(TAG, purchase.toString());
        }
        Logger.d(TAG, "BillingManager onPurchasesUpdated, purchases-----end--");


        if (bResult.getResponseCode() == 0) {

            List<Purchase> validPurchases = new ArrayList<>();
            if (purchases != null)
            for (Purchase purchase : purchases) {
                // Purchases failing verification are neither dispatched nor added to the shared
                // purchase set here.
                if (verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    validPurchases.add(purchase);
                    BillingManager.this.purchases.add(purchase);
                } else
                    Logger.d(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");  // 本地校验失败
            }

            // Union of the skus that have a listener of either kind; a verified purchase for any
            // other sku is only logged.
            HashSet<String> skuSet = new HashSet<>(purchasedListeners.keySet());
            skuSet.addAll(pendingListeners.keySet());
            for (Purchase purchase : validPurchases) {
                String sku = purchase.getSku();                                                     //  sku
                if (!skuSet.contains(sku)) {
                    Logger.v(TAG, "BillingManager: pending and purchased map doesn't contains, sku: %s", sku);
                    continue;
                }

                PurchaseListener purchasedListener = purchasedListeners.get(sku);             //  该sku的购买监听
                PurchaseListener pendingListener = pendingListeners.get(sku);             //  该sku的待处理监听

                // A pending listener wins over a purchased listener for the same sku. Example: a
                // flow for sku "gem" returns state 2, so its listener is called, removed from
                // purchasedListeners and stored in pendingListeners; the later update for "gem"
                // reaches it again through this branch and then removes it.
                if (pendingListener != null) {
                    Logger.d(TAG, "BillingManager: dispatch '%s' to pendingListener(%s) to deal with.", sku, pendingListener.hashCode());
                    SkuDetails skuDetails = skuDetailsMap.get(sku);                                 //  sku详情
                    // Without cached details nothing is called, and the listener stays registered
                    // for a later update.
                    if (skuDetails != null) {
                        pendingListener.onPurchasesUpdated(new BillingResult2(bResult),                    //  结果
                                new PurchaseRecord(purchase, skuDetails.getType().equals("subs")),   //  购买记录
                                new SkuDetailsRecord(skuDetails));                                  //  sku详情
                        // The two-argument remove drops the entry only if it still maps to this
                        // same listener.
                        pendingListeners.remove(sku, pendingListener);
                    }

                } else {
                    if (purchasedListener != null) {
                        Logger.d(TAG, "BillingManager: dispatch '%s' to purchasedListener(%s) to deal with.", sku, purchasedListener.hashCode());
                        SkuDetails skuDetails = skuDetailsMap.get(sku);                                 //  sku详情
                        if (skuDetails != null) {
                            purchasedListener.onPurchasesUpdated(new BillingResult2(bResult),                    //  结果
                                    new PurchaseRecord(purchase, skuDetails.getType().equals("subs")),   //  购买记录
                                    new SkuDetailsRecord(skuDetails));                                  //  sku详情

                            // Removed before the state check so the same listener can be re-added
                            // under pendingListeners just below.
                            removePurchasedListener(sku, purchasedListener);

                            // State 2 is the pending state in the billing library's purchase
                            // states, so the listener is kept to hear the next update for this
                            // sku.
                            if(purchase.getPurchaseState() == 2){
                                Logger.d(TAG, "add pending:" + sku + "-->" + purchasedListener.hashCode());
                                pendingListeners.put(sku, purchasedListener);
                            }
                        }
                    } else
                        Logger.w(TAG, "BillingManager: sku: '%s' cannot be deal with.", sku);
                }
            }


        } else {
            // A failed flow result carries no purchase, so every waiting purchase listener is told
            // and cleared, not only the one that started this flow.
            for (PurchaseListener purchasedListener : purchasedListeners.values())
                purchasedListener.onPurchasesUpdated(new BillingResult2(bResult), null, null);
            purchasedListeners.clear();
            Logger.d(TAG, "remove all BillingPurchasesUpdatedListener");
        }


    }


    /**
     * Reflects the last setup or disconnect event, not a live check of the client.
     */
    public boolean isServiceConnected(){
        return  serviceConnected;
    }


    /**
     * 购买流程
     *
     * @param isSubscription true为订阅，其它为非订阅
     */
    public void initiatePurchaseFlow(final Activity activity, final String sku, final String developPayload, final boolean isSubscription, final PurchaseListener listener) {
        // If setup fails, the listener is told with the setup result and busy is left unchanged.
        runWhenReady(new SetupListener() {
            @Override
            public void onSetUpSuccess() {
                // A call made while another flow is in progress returns here without calling its
                // listener.
                if(busy.get()) {
                    Logger.d(TAG, "BillingManager: current is busy.");
                    return;
                }

                busy.compareAndSet(false, true);

                launchPurchaseFlow(activity, sku, developPayload, isSubscription, listener);
            }

            @Override
            public void onSetUpFailed(BillingResult2 result) {
                if (listener != null)
                    listener.onPurchasesUpdated(result, null, null);
            }
        });
    }


    /**
     * 购买流程
     *
     * @param activity
     * @param sku
     * @param developPayload
     * @param isSubscription true为订阅，其它为非订阅
     * @param listener
     */
    private void launchPurchaseFlow(final Activity activity, final String sku, final String developPayload, final boolean isSubscription, final PurchaseListener listener) {

        // Cached details let the flow launch at once; otherwise only this sku is queried first, as
        // "subs" when isSubscription is true and "inapp" otherwise.
        final SkuDetails skuDetails = skuDetailsMap.get(sku);

        if (skuDetails != null) {
            // Registered before launching so that onPurchasesUpdated can find it when the result
            // arrives.
            addPurchasedListener(sku, listener);
            PipoBillingFlowParams flowParams = new PipoBillingFlowParams.a()
                    .setDevelopPayload(developPayload)
                    .setSkuDetails(skuDetails)
                    .build();
            billingClient.launchBillingFlow(activity, flowParams);


        } else {

            List<String> skuList = new ArrayList<>();
            skuList.add(sku);
            final SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(isSubscription ? "subs" : "inapp").build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult bResult, List<SkuDetails> skuDetailsList) {
                    if (bResult.getResponseCode() == 0) {
                        handleSkuDetails(skuDetailsList);

                    } else {
                        BillingResult2 result = new BillingResult2(bResult);
                        Logger.w(TAG, "BillingManager: querySkuDetailsAsync before purchase had error, result: %s", result);
                        notifyFailure(result);
                    }
                }

                // Caches every returned detail, overwriting older entries, then launches only if
                // the requested sku was among them; a null or empty list fails with code -1, and a
                // list lacking the sku fails with code -2.
                private void handleSkuDetails(List<SkuDetails> skuDetailsList) {
                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        for (SkuDetails skuDetails : skuDetailsList)
                            if (skuDetails != null)
                                skuDetailsMap.put(skuDetails.getSku(), skuDetails);

                        SkuDetails skuDetails = skuDetailsMap.get(sku);
                        if(skuDetails != null) {
                            addPurchasedListener(sku, listener);
                            PipoBillingFlowParams flowParams = new PipoBillingFlowParams.a()
                                    .setDevelopPayload(developPayload)
                                    .setSkuDetails(skuDetails)
                                    .build();
                            billingClient.launchBillingFlow(activity, flowParams);
                        } else {
                            BillingResult2 result = new BillingResult2(-2, "-2:google details doesn't has this product.");
                            Logger.w(TAG, "BillingManager: onQuerySkuDetailsSuccess but doesn't contain %s", sku);
                            notifyFailure(result);
                        }
                    } else {
                        BillingResult2 result = new BillingResult2(-1, "-1:google details is empty, doesn't has this product.");
                        Logger.w(TAG, "BillingManager: onQuerySkuDetailsSuccess but skuDetailsList is empty.");
                        notifyFailure(result);
                    }
                }

                // Reports the failure to the caller and clears busy, because no purchase update
                // will follow to clear it.
                private void notifyFailure(BillingResult2 result) {
                    if (listener != null)
                        listener.onPurchasesUpdated(result, null, null);
                    busy.compareAndSet(true, false);
                }
            });
        }
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * 消耗流程
     *
     * @param isSubscription 是否是订阅
     * @param purchaseToken 凭证
     * @param listener 回调
     */
    public void consumeAsync(final boolean isSubscription, final String purchaseToken, final ConsumeListener listener) {

        // If we've already scheduled to consume this token - no action is needed.
        if (consumeListeners.containsKey(purchaseToken)) {
            Logger.i(TAG, "Token was already scheduled to be consumed - skipping...");
            return;
        }

        // Only tokens scheduled with a non-null listener are recorded in consumeListeners, so only
        // those are caught by the duplicate check above.
        runWhenReady(new SetupListener() {
            @Override
            public void onSetUpSuccess() {
                consumeAsyncInternal(isSubscription, purchaseToken, listener);
            }

            @Override
            public void onSetUpFailed(BillingResult2 result) {
                if (listener != null) {
                    listener.onConsumeFinished(result, null);
                }
            }
        });
    }

    /**
     * Perform the consumption of the purchased item
     *
     * @param isSubscription whether the consumption is a subscription or not
     * @param purchaseToken
     */
    private void consumeAsyncInternal(final boolean isSubscription, final String purchaseToken, final ConsumeListener listener) {

        // Registered before the client call so the callback can find it by token.
        if (listener != null)
            addConsumeListener(purchaseToken, listener);

        Logger.d(TAG, "consumeAsyncInternal-->isSubscription:" + isSubscription);
        // 如果是订阅的消耗流程， 则调用acknowledgePurchase
        if (isSubscription) {
            // Subscriptions are acknowledged rather than consumed, and the listener receives a
            // record marked as a subscription.
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            // This callback gives only a result, so the captured token is used for the lookup; the
            // listener is called once for each purchase in the shared set with that token, and not
            // at all if none matches.
            billingClient.acknowledgePurchase(params, ((result) -> {
                ConsumeListener consumeListener = consumeListeners.get(purchaseToken);
                if (consumeListener != null) {
                    if (purchases.size() == 0) {
                        Logger.e(TAG, "mConsumePurchases is Empty, cannot consume!!!!!!!");
                    }
                    for (Purchase purchase : purchases) {
                        if (purchaseToken.equals(purchase.getPurchaseToken())) {
                            consumeListener.onConsumeFinished(new BillingResult2(result), new PurchaseRecord(purchase, true));
                        }
                    }
                }

                // Removed whatever the outcome, so the same token can be scheduled again.
                consumeListeners.remove(purchaseToken);
            }));
        } else {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            // Here the client supplies the token, which is used both to find the listener and to
            // match the purchase.
            billingClient.consumeAsync(consumeParams, ((result, token) -> {
                ConsumeListener consumeListener = consumeListeners.get(token);

                if (consumeListener != null) {
                    if (purchases.size() == 0)
                        Logger.e(TAG, "mConsumePurchases is Empty, cannot consume!!!!!!!");
                    for (Purchase purchase : purchases) {
                        if (token.equals(purchase.getPurchaseToken())) {
                            consumeListener.onConsumeFinished(new BillingResult2(result), new PurchaseRecord(purchase, false));
                        }
                    }
                }
                consumeListeners.remove(token);
            }));
        }
    }

    /**
     * On setup failure the listener gets the setup result with an empty list, so it receives a
     * non-null list on both paths.
     */
    public void querySkuDetailsAsync(final String itemType, final List<String> skuList, final SkuDetailsListener listener) {
        runWhenReady(new SetupListener() {
            @Override
            public void onSetUpSuccess() {
                querySkuDetailsInternal(itemType, skuList, listener);
            }

            @Override
            public void onSetUpFailed(BillingResult2 result) {
                if (listener != null)
                    listener.onSkuDetailsResponse(result, Collections.<SkuDetailsRecord>emptyList());
            }
        });
    }


    /**
     * 查询资源详情
     *
     * @param itemType INAPP代表一次性消费的购买， SUBS代表订阅
     * @param skuList  产品ID
     */
    private void querySkuDetailsInternal(final String itemType, final List<String> skuList, final SkuDetailsListener listener) {
        Logger.i(TAG, "BillingManager: query skuDetails, itemType: %s", itemType);
        Logger.d(TAG, "BillingManager: query skuDetails, skuList: %s", skuList);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult bResult,
                                                     List<SkuDetails> skuDetailsList) {
                        if (bResult != null)
                            Logger.i(TAG, "BillingManager: querySkuDetailsAsync, billingResult: %s", bResult.getResponseCode()+ ":" + bResult.getDebugMessage());
                        Logger.d(TAG, "BillingManager: querySkuDetailsAsync, skuDetailsList: %s", skuDetailsList);
                        // Records are built from whatever details came back, even on a non-zero
                        // response code, and the listener is called in every case.
                        List<SkuDetailsRecord> skuDetailsRecords = new ArrayList<>();
                        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            for(SkuDetails skuDetails : skuDetailsList) {
                                skuDetailsRecords.add(new SkuDetailsRecord(skuDetails));
                                // Existing cache entries are kept here, whereas the lookup before
                                // a purchase flow overwrites them.
                                if (!skuDetailsMap.containsKey(skuDetails.getSku())) {
                                    skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                }
                            }
                        }

                        if (listener != null)
                            listener.onSkuDetailsResponse(new BillingResult2(bResult), skuDetailsRecords);

                    }
                });
    }

    /**
     * Writes the static key, so the change applies to every instance.
     */
    public void setPublicKey(String key){
        publicKey = key;
    }

    /**
     * Returns whether subscriptions are supported.
     */
    public boolean areSubscriptionsSupported() {
        // Synchronous call on the client; response code 0 means supported, and any other code is
        // logged and treated as unsupported.
        int responseCode = billingClient.isFeatureSupported("subscriptions").getResponseCode();
        if (responseCode != 0) {
            Logger.w(TAG, "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0;
    }


    /**
     * Query purchases across various use cases and deliver the result in a formalized way through
     * a listener
     */
    public void queryPurchases() {
        // A setup failure is ignored, so BillingListener.onQueryFinished is not called in that
        // case.
        runWhenReady(new SetupListener() {
            @Override
            public void onSetUpSuccess() {
                queryPurchasesInternal();
            }

            @Override
            public void onSetUpFailed(BillingResult2 result) {

            }
        });
    }

    /**
     * Runs both queries synchronously on the calling thread and rebuilds purchaseHistory:
     * subscription purchases come first when subscriptions are supported and that query succeeds,
     * then in-app purchases when their query succeeds. The resulting list, possibly empty, goes to
     * the BillingListener, which must be non-null here.
     */
    private void queryPurchasesInternal() {
        long startTime = System.currentTimeMillis();

        // Cleared first so records from an earlier query are not repeated.
        purchaseHistory.clear();
        Purchase.PurchasesResult inappResult = billingClient.queryPurchases("inapp");
        Logger.i(TAG, "Querying purchases elapsed time: " + (System.currentTimeMillis() - startTime)
                + "ms");
        // If there are subscriptions supported, we add subscription rows as well
        if (areSubscriptionsSupported()) {
            Purchase.PurchasesResult subscriptionResult
                    = billingClient.queryPurchases("subs");
            Logger.i(TAG, "Querying purchases and subscriptions elapsed time: "
                    + (System.currentTimeMillis() - startTime) + "ms");
            Logger.i(TAG, "Querying subscriptions result code: "
                    + subscriptionResult.getResponseCode());

            if (subscriptionResult.getResponseCode() == 0) {
                addPurchaseHistory(subscriptionResult.getPurchasesList(), true);
            } else {
                Logger.e(TAG, "Got an error response trying to query subscription purchases");
            }
        } else if (inappResult.getResponseCode() == 0) {
            Logger.i(TAG, "Skipped subscription purchases query since they are not supported");
        } else {
            Logger.w(TAG, "queryPurchases() got an error response code: " +
                    inappResult.getResponseCode());
        }
        if (inappResult.getResponseCode() == 0) {
            addPurchaseHistory(inappResult.getPurchasesList(), false);
        } else {
            Logger.w(TAG, "queryPurchases() got an error response code: " +
                    inappResult.getResponseCode());
        }

        listener.onQueryFinished(purchaseHistory);
    }

    /**
     * Every returned purchase goes into the shared set, including ones whose signature fails, so
     * consume callbacks can still match them; only verified purchases become history records.
     */
    private void addPurchaseHistory(List<Purchase> purchaseList, boolean isSub) {
        // We have Inventory data
        Logger.d(TAG, "Query inventory was successful.");
        //save new purchases
        purchases.addAll(purchaseList);
        for (Purchase purchase : purchaseList) {
            if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                Logger.d(TAG, "Found a purchase: " + purchase + "; but signature is bad. Skipping...");
                continue;
            }
            purchaseHistory.add(new PurchaseRecord(purchase, isSub));
        }
    }

    /**
     * Clean up the billing manager.
     */
    public void destroy() {
        // Ends the connection and drops the client only when it reports ready; all listener maps
        // and the purchase set are cleared, while skuDetailsMap, purchaseHistory and
        // serviceConnected keep their values.
        Logger.i(TAG, "BillingManager: destroying the manager.");

        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        purchasedListeners.clear();
        purchases.clear();
        consumeListeners.clear();
        pendingListeners.clear();
    }


    /**
     * When connected, the callback runs synchronously on the caller's thread; otherwise each call
     * starts its own connection attempt, and the callback runs from that setup result.
     */
    private void runWhenReady(SetupListener setupListener) {
        if (serviceConnected) {
            setupListener.onSetUpSuccess();
            return;
        }

        startConnection(setupListener);
    }

    /**
     * A failed setup leaves serviceConnected as it was; only a successful setup sets it, and only
     * a disconnect clears it.
     */
    private void startConnection(final SetupListener setupListener) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onBillingSetupFinished(BillingResult bResult) {
                BillingResult2 result = new BillingResult2(bResult);
                Logger.i(TAG, "BillingManager Setup finished. result: %s", result);
                if (bResult.getResponseCode() == 0) {
                    serviceConnected = true;
                    if (setupListener != null)
                        setupListener.onSetUpSuccess();
                } else if (setupListener != null)
                    setupListener.onSetUpFailed(result);
            }

            @Override
            public void onBillingServiceDisconnected() {
                serviceConnected = false;
            }
        });
    }

    /**
     * Overwrites any listener already stored for the sku; the listener must be non-null because
     * its hash code is logged.
     */
    private void addPurchasedListener(final String sku, final PurchaseListener listener) {
        purchasedListeners.put(sku, listener);
        Logger.d(TAG, "add:" + sku + "-->" + listener.hashCode());
    }


    /**
     * Removes the entry only if the sku still maps to this listener.
     */
    private void removePurchasedListener(final String sku, final PurchaseListener listener) {
        purchasedListeners.remove(sku, listener);

        Logger.d(TAG, "remove:" + sku + "-->" + listener.hashCode());
    }


    private void addConsumeListener(final String token, ConsumeListener listener) {
        consumeListeners.put(token, listener);
    }


    /**
     * The marker check sits outside the try, so its RuntimeException reaches the caller, such as
     * onPurchasesUpdated; exceptions from Security.verifyPurchase are logged and count as a failed
     * verification.
     */
    private boolean verifySignature(final String signedData, final String signature) {
        if(publicKey.contains("CONSTRUCT_YOUR")){
            throw new RuntimeException("Please update your app's public key at: "
                    + "BASE_64_ENCODED_PUBLIC_KEY");
        }
        try {
            return Security.verifyPurchase(publicKey, signedData, signature);
        } catch (Exception e) {
            Logger.e(TAG, "Got an exception trying to validate a purchase: " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Setup outcome callback used by runWhenReady and startConnection; one of its two methods is
     * called for each setup attempt.
     */
    interface SetupListener {
        void onSetUpSuccess();

        void onSetUpFailed(BillingResult2 result);
    }
}
