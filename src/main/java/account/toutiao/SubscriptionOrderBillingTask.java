/*
 * Abstract task fixing BaseBillingTask's type arguments to SubscriptionOrderData and its
 * ErrorEvent.
 */
package account.toutiao;

public abstract class SubscriptionOrderBillingTask extends BaseBillingTask<ErrorEvent<SubscriptionOrderData>, SubscriptionOrderData> {
}
