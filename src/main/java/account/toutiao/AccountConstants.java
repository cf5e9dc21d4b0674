package account.toutiao;

public class AccountConstants {
    public static String CURRENT_ACCOUNT = "current_account";
}
