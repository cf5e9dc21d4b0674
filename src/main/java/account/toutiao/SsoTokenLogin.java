/*
 * Turns a platform access token into an SSO login or bind request on behalf of an owner object.
 * login acts only when a login owner is set, and bind only when a bind owner is set. Each request
 * uses that owner's appId, platformName and accountApi, with a task built from the owner so the
 * result reaches it. The cancel methods stop the task and drop the owner, so the handler cannot
 * start another request afterwards.
 */
package account.toutiao;

import android.os.Bundle;

/**
 * 封装对接口 {@link AccountApi#ssoWithAccessTokenLogin} 和 {@link AccountApi#ssoWithAccessTokenBind} 的调用
 */
class SsoTokenLogin extends LoginBindHandler {
    private PassportLoginListener.LoginTask loginTask;
    private BindSession.BindTask bindTask;

    private String accessToken;

    SsoTokenLogin(BindSession bindOwner) {
        super(bindOwner);
    }

    SsoTokenLogin(PassportLoginListener loginOwner) {
        super(loginOwner);
    }

    private void readToken(Bundle tokens) {
        accessToken = tokens.getString("access_token");
    }

    @Override
    void login(Bundle tokens) {
        if (loginOwner == null) return;
        readToken(tokens);
        // An inner task of the owner, held so cancelLogin can stop it before it reports back.
        loginTask = loginOwner.new LoginTask();
        loginOwner.accountApi.ssoWithAccessTokenLogin(loginOwner.appId,
                loginOwner.platformName,
                accessToken,
                0L,
                null,
                loginTask);
    }

    @Override
    void bind(Bundle tokens) {
        if (bindOwner == null) return;
        readToken(tokens);
        bindTask = bindOwner.new BindTask();
        // Same call shape as login, with the bind owner's settings and a bind task as the
        // callback.
        bindOwner.accountApi.ssoWithAccessTokenBind(bindOwner.appId,
                bindOwner.platformName,
                accessToken,
                0L,
                null,
                bindTask);
    }

    @Override
    void cancelLogin() {
        if (loginTask != null) {
            loginTask.cancel();
            loginTask = null;
        }
        // With the owner cleared, a later login returns at its null check instead of sending a
        // request.
        loginOwner = null;
    }

    @Override
    void cancelBind() {
        if (bindTask != null) {
            bindTask.cancel();
            bindTask = null;
        }
        // With the owner cleared, a later bind returns at its null check instead of sending a
        // request.
        bindOwner = null;
    }

    /**
     * createLogin and createBind pick the constructor, so each handler gets only the owner for its
     * own operation.
     */
    static class SsoTokenFactory implements LoginBindFactory {
        @Override
        public LoginBindHandler createLogin(PassportLoginListener loginOwner) {
            return new SsoTokenLogin(loginOwner);
        }

        @Override
        public LoginBindHandler createBind(BindSession bindOwner) {
            return new SsoTokenLogin(bindOwner);
        }
    }
}
