/*
 * Abstract task fixing BaseBillingTask's type arguments to SubscriptionCheckData and its
 * ErrorEvent.
 */
package account.toutiao;

public abstract class SubscriptionCheckBillingTask extends BaseBillingTask<ErrorEvent<SubscriptionCheckData>, SubscriptionCheckData> {
}
