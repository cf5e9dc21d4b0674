/*
 * Signs in or binds through WeChat by sending an authorization code to the account API. It follows
 * the same pattern as the access-token flow. The constructor picks login or bind mode, and the
 * entry point reads the bundle and starts the request with a new callback from the owner. The
 * cancel method stops that callback and clears the owner, so repeated calls do nothing.
 */
package account.toutiao;

import android.os.Bundle;

/**
 * <p>
 * 微信 code 登录
 */

class WeixinSsoFlow extends LoginBindHandler {
    private PassportLoginListener.LoginCallback loginRequest;
    private BindSession.BindCallback bindRequest;

    WeixinSsoFlow(PassportLoginListener loginListener) {
        super(loginListener);
    }

    WeixinSsoFlow(BindSession bindOwner) {
        super(bindOwner);
    }

    private String authCode, state, url, openId;

    private void loadCredentials(Bundle tokens) {
        authCode = tokens.getString("auth_code");
        state = tokens.getString("state");
        url = tokens.getString("url");
        openId = tokens.getString("openId");
    }

    @Override
    void login(Bundle tokens) {
        if (loginOwner != null) {
            loadCredentials(tokens);
            loginRequest = loginOwner.new LoginCallback();
            // The platform name is fixed as "weixin" here rather than taken from the owner, and
            // only the auth code is sent.
            loginOwner.accountApi.ssoWithAuthCodeLogin(loginOwner.context, "weixin", authCode, 0L, null, loginRequest);
        }
    }

    @Override
    void bind(Bundle tokens) {
        if (bindOwner != null) {
            loadCredentials(tokens);
            bindRequest = bindOwner.new BindCallback();
            bindOwner.accountApi.ssoWithAuthCodeBind(bindOwner.context, "weixin", authCode, 0L, null, bindRequest);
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

    /**
     * Each create call returns a fresh flow, so one attempt's credentials and callback stay
     * separate from another's.
     */
    static class WeixinFactory implements LoginBindFactory {
        @Override
        public LoginBindHandler createLogin(PassportLoginListener loginListener) {
            return new WeixinSsoFlow(loginListener);
        }

        @Override
        public LoginBindHandler createBind(BindSession bindOwner) {
            return new WeixinSsoFlow(bindOwner);
        }
    }
}
