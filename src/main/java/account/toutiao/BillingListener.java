/*
 * Callbacks reporting billing client setup success or failure and the purchase records a query
 * returns.
 */
package account.toutiao;

import java.util.List;

public interface BillingListener {

    void onBillingClientSetupFinished();

    void onQueryFinished(List<PurchaseRecord> recordList);

    void onBillingClientSetupFailed(BillingResult2 billingResult);
}
