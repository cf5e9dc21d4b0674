package account.main;

/** The logged-in user that the SDK's requests speak for (user id and platform name; 0 and "" when none). */
public class SessionStore {
    private static long userId;
    private static String platform = "";

    public static synchronized void setUserHeaders(long id, String platformName) {
        userId = id;
        platform = platformName;
    }

    public static synchronized long getUserId() {
        return userId;
    }
}
