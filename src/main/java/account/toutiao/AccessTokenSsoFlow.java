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

    AccessTokenSsoFlow(BindSession loginListener) {
        super(loginListener);
    }

    private String authToken, id, userName, secret;


    private void loadCredentials(Bundle cResult) {
        authToken = cResult.getString("auth_token");
        id = cResult.getString("id");
        userName = cResult.getString("user_name");
        secret = cResult.getString("secret");
    }

    @Override
    void login(Bundle cResult) {
        if (loginOwner != null) {
            loadCredentials(cResult);
            loginRequest = loginOwner.new LoginCallback();
            loginOwner.accountApi.ssoWithAccessTokenLogin(loginOwner.context, loginOwner.platformName, authToken, secret, 0L,
                    null, loginRequest);
        }
    }

    @Override
    void bind(Bundle cResult) {
        if (bindOwner != null) {
            loadCredentials(cResult);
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
        public LoginBindHandler createBind(BindSession loginListener) {
            return new AccessTokenSsoFlow(loginListener);
        }
    }
}
