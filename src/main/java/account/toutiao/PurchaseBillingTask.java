/*
 * Abstract task fixing BaseBillingTask's type arguments to PurchaseData and its ErrorEvent.
 */
package account.toutiao;

public abstract class PurchaseBillingTask extends BaseBillingTask<ErrorEvent<PurchaseData>, PurchaseData> {
}
