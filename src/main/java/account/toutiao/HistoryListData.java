package account.toutiao;

/** The answer data of HistoryListBillingTask. */
public class HistoryListData {
}
