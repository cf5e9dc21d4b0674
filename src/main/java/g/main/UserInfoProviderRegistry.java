package g.main;

public class UserInfoProviderRegistry {

    public static void register(UserInfoProvider provider) {
        AccountInfoHolder.setProvider(provider);
    }
}
