package account.toutiao;

/** The answer data of SubscriptionOrderBillingTask. */
public class SubscriptionOrderData {
}
