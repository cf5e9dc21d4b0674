/*
 * Generic SSO handler that turns access_token, user_id and expires_in from a Bundle into a login
 * or bind call on the owner's accountApi, passing the owner's appId and platformName. Each handler
 * serves one owner, so login on a bind handler, or bind on a login handler, returns at once. The
 * task created inside the owner is kept so cancelLogin or cancelBind can cancel it and then clear
 * the owner.
 */
package account.toutiao;

import android.os.Bundle;

/**
 * 封装对接口 {@link AccountApi#ssoWithAccessTokenLogin} 和 {@link AccountApi#ssoWithAccessTokenBind} 的调用
 */
class SsoAccessTokenLogin extends LoginBindHandler {
    private PassportLoginListener.LoginTask loginTask;
    private BindSession.BindTask bindTask;

    private String accessToken;
    private long expiresIn;
    private String userId;

    SsoAccessTokenLogin(BindSession bindOwner) {
        super(bindOwner);
    }

    SsoAccessTokenLogin(PassportLoginListener loginOwner) {
        super(loginOwner);
    }

    private void readTokens(Bundle tokens) {
        accessToken = tokens.getString("access_token");
        userId = tokens.getString("user_id");
        // Unlike the qzone variant, the expiry is read as a long straight from the Bundle.
        // Bundle.getLong gives 0 when the key is absent or holds another type.
        expiresIn = tokens.getLong("expires_in");
    }

    @Override
    void login(Bundle tokens) {
        if (loginOwner == null) return;
        readTokens(tokens);
        loginTask = loginOwner.new LoginTask();
        loginOwner.accountApi.ssoWithAccessTokenLogin(loginOwner.appId,
                loginOwner.platformName,
                accessToken,
                expiresIn,
                null,
                loginTask);
    }

    @Override
    void bind(Bundle tokens) {
        if (bindOwner == null) return;
        readTokens(tokens);
        bindTask = bindOwner.new BindTask();
        bindOwner.accountApi.ssoWithAccessTokenBind(bindOwner.appId,
                bindOwner.platformName,
                accessToken,
                expiresIn,
                null,
                bindTask);
    }

    @Override
    void cancelLogin() {
        if (loginTask != null) {
            loginTask.cancel();
            loginTask = null;
        }
        loginOwner = null;
    }

    @Override
    void cancelBind() {
        if (bindTask != null) {
            bindTask.cancel();
            bindTask = null;
        }
        bindOwner = null;
    }

    /**
     * Supplies this handler as the LoginBindFactory, mapping each owner type to the matching
     * constructor.
     */
    static class SsoAccessTokenFactory implements LoginBindFactory {
        @Override
        public LoginBindHandler createLogin(PassportLoginListener loginOwner) {
            return new SsoAccessTokenLogin(loginOwner);
        }

        @Override
        public LoginBindHandler createBind(BindSession bindOwner) {
            return new SsoAccessTokenLogin(bindOwner);
        }
    }
}
