package account.main;

import android.content.Context;

/** Google sign-in: the OAuth endpoints and the web client id; registers IntlService. */
public class GoogleOAuthConfig implements PlatformConfig {
    final String authEndpoint;
    final String tokenEndpoint;
    final String webClientId;

    public GoogleOAuthConfig(String authEndpoint, String tokenEndpoint, String webClientId) {
        this.authEndpoint = authEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.webClientId = webClientId;
    }

    @Override
    public void init(Context context) {
        ServiceLocator.register(IntlService.class, new IntlService(this));
    }
}
