package account.toutiao;

/** The outcome of MergeUserInfoApi.mergeUserInfo. */
public abstract class MergeUserInfoCallback extends ResponseCallback<ErrorEvent<UserInfoMergeParams>> {
}
