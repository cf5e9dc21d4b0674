/*
 * Performs single sign-on against the account API with a third-party access token, either as a
 * login or as a bind. Each instance serves one owner: the login constructor sets the login owner
 * and the bind constructor sets the bind owner, so only the matching entry point does anything.
 * login or bind reads the credentials from the bundle, then creates a callback from the owner and
 * keeps it so that the cancel method can stop the request later.
 */
package account.toutiao;

import android.os.Bundle;

/**
 * <p>
 * 通过access token 进行 sso 登录
 */

class AccessTokenSsoFlow extends LoginBindHandler {
    private PassportLoginListener.LoginCallback loginRequest;
    private BindSession.BindCallback bindRequest;

    AccessTokenSsoFlow(PassportLoginListener loginListener) {
        super(loginListener);
    }

    AccessTokenSsoFlow(BindSession bindOwner) {
        super(bindOwner);
    }

    private String authToken, id, userName, secret;


    private void loadCredentials(Bundle tokens) {
        authToken = tokens.getString("auth_token");
        id = tokens.getString("id");
        userName = tokens.getString("user_name");
        secret = tokens.getString("secret");
    }

    @Override
    void login(Bundle tokens) {
        if (loginOwner != null) {
            loadCredentials(tokens);
            loginRequest = loginOwner.new LoginCallback();
            // The platform name comes from the owner, so one class serves every access-token
            // provider.
            loginOwner.accountApi.ssoWithAccessTokenLogin(loginOwner.context, loginOwner.platformName, authToken, secret, 0L,
                    null, loginRequest);
        }
    }

    @Override
    void bind(Bundle tokens) {
        if (bindOwner != null) {
            loadCredentials(tokens);
            bindRequest = bindOwner.new BindCallback();
            bindOwner.accountApi.ssoWithAccessTokenBind(bindOwner.context, bindOwner.platformName, authToken, secret, 0L, null, bindRequest);
        }
    }

    @Override
    void cancelLogin() {
        if (loginRequest != null) {
            loginRequest.cancel();
            loginRequest = null;
        }

        // Clearing the owner turns any later login call into a no-op through the null check.
        loginOwner = null;
    }

    @Override
    void cancelBind() {
        if (bindRequest != null) {
            bindRequest.cancel();
            bindRequest = null;
        }

        bindOwner = null;
    }

    static class AccessTokenFactory implements LoginBindFactory {
        @Override
        public LoginBindHandler createLogin(PassportLoginListener loginListener) {
            return new AccessTokenSsoFlow(loginListener);
        }

        @Override
        public LoginBindHandler createBind(BindSession bindOwner) {
            return new AccessTokenSsoFlow(bindOwner);
        }
    }
}
