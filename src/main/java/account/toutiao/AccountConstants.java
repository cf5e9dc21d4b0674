/*
 * Holds a shared key string and a fixed cache size of five.
 */
package account.toutiao;

public class AccountConstants {
    public static String CURRENT_ACCOUNT = "current_account";
    public static final int CACHE_NUMBER = 5;
}
