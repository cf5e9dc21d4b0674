package account.toutiao;

/** The answer data of OrderListBillingTask. */
public class OrderListData {
}
