/*
 * Login or bind handler for the qzone_sns case. It reads openid, access_token and expires_in from
 * the Bundle and parses the expiry text into a long. It then calls the owner's accountApi with a
 * task created as an inner object of that owner. Login always sends the platform name qzone_sns,
 * while bind uses the bind owner's platformName. The cancel methods cancel the pending task and
 * drop the owner, after which login and bind return without doing anything.
 */
package account.toutiao;

import android.os.Bundle;

/**
 * 封装对接口 {@link AccountApi#ssoWithAccessTokenLogin} 和 {@link AccountApi#ssoWithAccessTokenBind} 的调用
 */
class QzoneSsoLogin extends LoginBindHandler {
    private PassportLoginListener.LoginTask loginTask;
    private BindSession.BindTask bindTask;

    private String accessToken;
    private String expiresInText;
    private long expiresIn;
    private String openId;

    // QZONE_SNS 的特殊情况
    QzoneSsoLogin(PassportLoginListener loginOwner) {
        super(loginOwner);
    }

    QzoneSsoLogin(BindSession bindOwner) {
        super(bindOwner);
    }

    private void readTokens(Bundle tokens) {
        openId = tokens.getString("openid");
        accessToken = tokens.getString("access_token");
        expiresInText = tokens.getString("expires_in");
        // 0L is passed to parseLong as the fallback value for the expiry.
        expiresIn = NumberUtils.parseLong(expiresInText, 0L);
    }

    @Override
    void login(Bundle tokens) {
        // Returns silently when the handler was built for binding, or after cancelLogin has
        // cleared the owner.
        if (loginOwner == null) return;

        readTokens(tokens);
        loginTask = loginOwner.new LoginTask();
        loginOwner.accountApi.ssoWithAccessTokenLogin(loginOwner.appId,
                "qzone_sns",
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
        // Clearing the owner makes any later login call a no-op.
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

    static class QzoneSsoFactory implements LoginBindFactory {
        @Override
        public LoginBindHandler createLogin(PassportLoginListener loginOwner) {
            return new QzoneSsoLogin(loginOwner);
        }

        @Override
        public LoginBindHandler createBind(BindSession bindOwner) {
            return new QzoneSsoLogin(bindOwner);
        }
    }
}
