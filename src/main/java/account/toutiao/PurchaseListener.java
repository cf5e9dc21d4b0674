/*
 * Callback for purchase updates, where the record and SKU details may be null.
 */
package account.toutiao;

import android.support.annotation.Nullable;

public interface PurchaseListener {
    void onPurchasesUpdated(BillingResult2 billingResult, @Nullable PurchaseRecord purchaseRecord, @Nullable SkuDetailsRecord skuDetailsRecord);
}
