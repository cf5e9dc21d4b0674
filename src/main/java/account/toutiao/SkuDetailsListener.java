/*
 * Callback delivering a billing result together with a list of SKU details.
 */
package account.toutiao;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetailsResponse(BillingResult2 billingResult, List<SkuDetailsRecord> skuDetails);
}
