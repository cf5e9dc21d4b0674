package account.main;

/** The logged-in user that the SDK's requests speak for (user id; 0 when none). */
public class SessionStore {
    private static long userId;

    public static synchronized void setUserHeaders(long id, String platformName) {
        userId = id;
    }

    public static synchronized long getUserId() {
        return userId;
    }
}
