package account.toutiao;

/** The answer data of SubscriptionSearchBillingTask. */
public class SubscriptionSearchData {
}
