/*
 * Callback delivering a consume result with the purchase record it concerns.
 */
package account.toutiao;

public interface ConsumeListener {
    void onConsumeFinished(BillingResult2 billingResult, PurchaseRecord purchaseRecord);
}
