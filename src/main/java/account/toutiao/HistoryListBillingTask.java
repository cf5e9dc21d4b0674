/*
 * Abstract task fixing BaseBillingTask's type arguments to HistoryListData and its ErrorEvent.
 */
package account.toutiao;

public abstract class HistoryListBillingTask extends BaseBillingTask<ErrorEvent<HistoryListData>, HistoryListData> {
}
