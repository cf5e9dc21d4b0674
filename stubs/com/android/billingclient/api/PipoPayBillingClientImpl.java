// Stand-in for PipoPay's Google Play Billing client, com.android.billingclient.api.PipoPayBillingClientImpl
// (not served here). No Play Store: SKU details come from a catalogue that the host or a test gives
// (setSkuCatalogue); purchases owned on the device are kept in memory until consumed. A purchase flow
// answers unpaid (USER_CANCELED) unless a test has called setPurchasePaid, which makes the next flow go
// through with a purchase signed by the test's key.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PipoPayBillingClientImpl extends BillingClient {

    private static final List<SkuDetails> catalogue = Collections.synchronizedList(new ArrayList<>());
    private static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());
    private static PrivateKey nextPurchaseKey;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String packageName;
    private PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private PipoPayBillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.purchasesUpdatedListener = listener;
    }

    public static BillingClient newBillingClient(Context context, boolean enablePendingPurchases, PurchasesUpdatedListener listener) {
        return new PipoPayBillingClientImpl(context, listener);
    }

    /** The SKUs that the store offers (the host's or a test's catalogue). */
    public static void setSkuCatalogue(List<SkuDetails> skuDetails) {
        catalogue.clear();
        catalogue.addAll(skuDetails);
    }

    /** Test hook: the next purchase flow is paid, its purchase signed with the given key. */
    public static void setPurchasePaid(PrivateKey signingKey) {
        nextPurchaseKey = signingKey;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(0, "")));
    }

    @Override
    public void endConnection() {
        ready = false;
        purchasesUpdatedListener = null;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(ready ? 0 : -1, "");
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, PipoBillingFlowParams params) {
        if (!ready) {
            return new BillingResult(-1, "Service not connected.");
        }
        PrivateKey key = nextPurchaseKey;
        nextPurchaseKey = null;
        BillingResult result;
        List<Purchase> purchases = null;
        if (key == null) {
            result = new BillingResult(1, "User canceled.");
        } else {
            try {
                Purchase purchase = sign(params, key);
                owned.add(purchase);
                purchases = Collections.singletonList(purchase);
                result = new BillingResult(0, "");
            } catch (Exception e) {
                result = new BillingResult(6, e.getMessage());
            }
        }
        final BillingResult answer = result;
        final List<Purchase> answerPurchases = purchases;
        mainHandler.post(() -> {
            if (purchasesUpdatedListener != null) {
                purchasesUpdatedListener.onPurchasesUpdated(answer, answerPurchases);
            }
        });
        return new BillingResult(0, "");
    }

    private Purchase sign(PipoBillingFlowParams params, PrivateKey key) throws Exception {
        JSONObject json = new JSONObject()
                .put("orderId", "GPA." + Math.abs(UUID.randomUUID().getLeastSignificantBits()))
                .put("packageName", packageName)
                .put("productId", params.getSkuDetails().getSku())
                .put("type", params.getSkuDetails().getType())
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("developerPayload", params.getDevelopPayload())
                .put("acknowledged", false);
        String data = json.toString();
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(data.getBytes("UTF-8"));
        return new Purchase(data, Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (catalogue) {
            for (SkuDetails details : catalogue) {
                if (details.getType().equals(params.getSkuType()) && params.getSkusList().contains(details.getSku())) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(0, ""), found));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = findOwned(params.getPurchaseToken());
        boolean consumed = purchase != null && owned.remove(purchase);
        BillingResult result = consumed ? new BillingResult(0, "") : new BillingResult(8, "Item not owned.");
        mainHandler.post(() -> listener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = findOwned(params.getPurchaseToken());
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        final BillingResult answer = purchase != null ? new BillingResult(0, "") : new BillingResult(8, "Item not owned.");
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> found = new ArrayList<>();
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (skuType.equals(typeOf(purchase))) {
                    found.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(0, ""), found);
    }

    private static String typeOf(Purchase purchase) {
        try {
            return new JSONObject(purchase.getOriginalJson()).optString("type", "inapp");
        } catch (JSONException e) {
            return "inapp";
        }
    }

    private static Purchase findOwned(String purchaseToken) {
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    return purchase;
                }
            }
        }
        return null;
    }
}
