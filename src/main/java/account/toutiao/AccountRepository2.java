/*
 * Singleton front for account storage that hands each query and save, with its callback, straight
 * to AccountDao, and closes the shared database through DbManager on onTerminate.
 */
package account.toutiao;

public class AccountRepository2 implements AccountApi {

    // 静态内部类实现
    static class SingletonHolder {
        static final AccountRepository2 INSTANCE = new AccountRepository2();
    }

    /**
     * Private so the holder makes the only instance.
     */
    private AccountRepository2() {
    }

    public static AccountRepository2 getInstance() {
        return AccountRepository2.SingletonHolder.INSTANCE;
    }

    @Override
    public void queryLatestAccounts(AccountListCallback callback) {
        AccountDao.queryLatestAccounts(callback);
    }

    @Override
    public void queryByUid(long uid, AccountListCallback callback) {
        AccountDao.queryByUid(uid, callback);
    }

    @Override
    public void queryLatest(AccountCallback callback) {
        AccountDao.queryLatest(callback);
    }

    @Override
    public void saveLoginInfo(AccountEntity accountEntity, ActionCallback callback) {
        AccountDao.saveLoginInfo(accountEntity, callback);

    }

    @Override
    public void onTerminate() {
        DbManager.getInstance().closeDB();
    }
}
