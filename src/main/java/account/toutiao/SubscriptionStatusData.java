package account.toutiao;

/** The answer data of SubscriptionStatusBillingTask. */
public class SubscriptionStatusData {
}
