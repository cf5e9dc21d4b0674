/*
 * Abstract task fixing BaseBillingTask's type arguments to OrderListData and its ErrorEvent.
 */
package account.toutiao;

public abstract class OrderListBillingTask extends BaseBillingTask<ErrorEvent<OrderListData>, OrderListData> {
}
