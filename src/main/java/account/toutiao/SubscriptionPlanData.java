package account.toutiao;

/** The answer data of SubscriptionPlanBillingTask. */
public class SubscriptionPlanData {
}
