/*
 * Abstract task fixing BaseBillingTask's type arguments to SubscriptionStatusData and its
 * ErrorEvent.
 */
package account.toutiao;

public abstract class SubscriptionStatusBillingTask extends BaseBillingTask<ErrorEvent<SubscriptionStatusData>, SubscriptionStatusData> {
}
