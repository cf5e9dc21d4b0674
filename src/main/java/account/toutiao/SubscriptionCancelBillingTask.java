/*
 * Abstract task fixing BaseBillingTask's type arguments to SubscriptionCancelData and its
 * ErrorEvent.
 */
package account.toutiao;

public abstract class SubscriptionCancelBillingTask extends BaseBillingTask<ErrorEvent<SubscriptionCancelData>, SubscriptionCancelData> {
}
