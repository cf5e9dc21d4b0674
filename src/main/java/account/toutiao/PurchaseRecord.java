package account.toutiao;

import com.android.billingclient.api.Purchase;

public class PurchaseRecord {
    private final Purchase purchase;
    private final boolean subscription;

    public PurchaseRecord(Purchase purchase, boolean subscription) {
        this.purchase = purchase;
        this.subscription = subscription;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public boolean isAcknowledged() {
        return purchase.isAcknowledged();
    }

    public int getPurchaseState() {
        return purchase.getPurchaseState();
    }

    public String getSku() {
        return purchase.getSku();
    }

    public String getDeveloperPayload() {
        return purchase.getDeveloperPayload();
    }

    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }

    public String getOriginalJson() {
        return purchase.getOriginalJson();
    }

    public String getSignature() {
        return purchase.getSignature();
    }

    @Override
    public String toString() {
        return purchase.toString();
    }
}
