package account.toutiao;

/** What a token upload tells the pay server: the order and the Google Play purchase that pays it. */
public class PayConfig {
    final String orderId;
    final String userId;
    final PurchaseRecord purchase;

    public PayConfig(String orderId, String userId, PurchaseRecord purchase) {
        this.orderId = orderId;
        this.userId = userId;
        this.purchase = purchase;
    }
}
