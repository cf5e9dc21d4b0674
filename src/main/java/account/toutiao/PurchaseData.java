package account.toutiao;

/** The answer data of PurchaseBillingTask. */
public class PurchaseData {
}
