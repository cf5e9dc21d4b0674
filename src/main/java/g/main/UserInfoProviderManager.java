package g.main;

public class UserInfoProviderManager {

    public static final UserInfoProviderManager instance = new UserInfoProviderManager();

    public void register(UserInfoProvider provider) {
        AccountInfoHolder.setProvider(provider);
    }
}
