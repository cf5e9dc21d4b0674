/*
 * Abstract task fixing BaseBillingTask's type arguments to SubscriptionRenewData and its
 * ErrorEvent.
 */
package account.toutiao;

public abstract class SubscriptionRenewBillingTask extends BaseBillingTask<ErrorEvent<SubscriptionRenewData>, SubscriptionRenewData> {
}
