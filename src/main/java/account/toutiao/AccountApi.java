/*
 * Declares callback-based account operations: listing the latest stored accounts, listing by uid,
 * fetching the latest one, saving login info, and teardown.
 */
package account.toutiao;

/**
 * 对账号管理的统一接口
 */
public interface AccountApi {


      void queryLatestAccounts(AccountListCallback callback) ;

      void queryByUid(long uid, AccountListCallback callback);

      void queryLatest(AccountCallback callback);

      void saveLoginInfo(AccountEntity accountEntity, ActionCallback callback);

      void onTerminate();
}
