package account.toutiao;

/** The answer data of SubscriptionCancelBillingTask. */
public class SubscriptionCancelData {
}
