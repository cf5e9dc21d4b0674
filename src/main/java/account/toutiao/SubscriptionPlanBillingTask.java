/*
 * Abstract task fixing BaseBillingTask's type arguments to SubscriptionPlanData and its
 * ErrorEvent.
 */
package account.toutiao;

public abstract class SubscriptionPlanBillingTask extends BaseBillingTask<ErrorEvent<SubscriptionPlanData>, SubscriptionPlanData> {
}
