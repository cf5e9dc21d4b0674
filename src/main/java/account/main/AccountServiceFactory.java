package account.main;

public class AccountServiceFactory {
    private static final AccountServiceFactory INSTANCE = new AccountServiceFactory();
    private final AccountService accountService = new AccountService();

    public static AccountServiceFactory getInstance() {
        return INSTANCE;
    }

    public AccountServiceFactory getComponent() {
        return this;
    }

    public AccountService getAccountService() {
        return accountService;
    }
}
