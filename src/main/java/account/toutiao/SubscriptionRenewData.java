package account.toutiao;

/** The answer data of SubscriptionRenewBillingTask. */
public class SubscriptionRenewData {
}
