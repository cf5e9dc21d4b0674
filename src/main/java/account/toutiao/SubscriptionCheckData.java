package account.toutiao;

/** The answer data of SubscriptionCheckBillingTask. */
public class SubscriptionCheckData {
}
