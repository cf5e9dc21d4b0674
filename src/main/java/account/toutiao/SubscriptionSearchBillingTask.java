/*
 * Abstract task fixing BaseBillingTask's type arguments to SubscriptionSearchData and its
 * ErrorEvent.
 */
package account.toutiao;

public abstract class SubscriptionSearchBillingTask extends BaseBillingTask<ErrorEvent<SubscriptionSearchData>, SubscriptionSearchData> {
}
