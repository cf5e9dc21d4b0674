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

    WeixinSsoFlow(BindSession loginListener) {
        super(loginListener);
    }

    private String authCode, state, url, openId;

    private void loadCredentials(Bundle cResult) {
        authCode = cResult.getString("auth_code");
        state = cResult.getString("state");
        url = cResult.getString("url");
        openId = cResult.getString("openId");
    }

    @Override
    void login(Bundle cResult) {
        if (loginOwner != null) {
            loadCredentials(cResult);
            loginRequest = loginOwner.new LoginCallback();
            loginOwner.accountApi.ssoWithAuthCodeLogin(loginOwner.context, "weixin", authCode, 0L, null, loginRequest);
        }
    }

    @Override
    void bind(Bundle cResult) {
        if (bindOwner != null) {
            loadCredentials(cResult);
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

    static class WeixinFactory implements LoginBindFactory {
        @Override
        public LoginBindHandler createLogin(PassportLoginListener loginListener) {
            return new WeixinSsoFlow(loginListener);
        }

        @Override
        public LoginBindHandler createBind(BindSession loginListener) {
            return new WeixinSsoFlow(loginListener);
        }
    }
}
