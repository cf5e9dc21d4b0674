package account.main;

import android.content.Context;

/** Google sign-in: the app's OAuth client id. */
public class GoogleAppConfig implements PlatformConfig {
    final String clientId;

    public GoogleAppConfig(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public void init(Context context) {
        ServiceLocator.register(GoogleAppConfig.class, this);
    }
}
