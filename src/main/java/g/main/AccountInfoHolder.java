package g.main;

/** Holds the user-info provider that the SDK's modules read the logged-in user from. */
public class AccountInfoHolder {

    private static volatile UserInfoProvider provider;

    public static void setProvider(UserInfoProvider userInfoProvider) {
        provider = userInfoProvider;
    }

    public static UserInfoProvider getProvider() {
        return provider;
    }
}
