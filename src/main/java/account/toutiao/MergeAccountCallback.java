package account.toutiao;

/** The outcome of MergeAccountApi.merge. */
public abstract class MergeAccountCallback extends ResponseCallback<ErrorEvent<AccountMergeParams>> {
}
