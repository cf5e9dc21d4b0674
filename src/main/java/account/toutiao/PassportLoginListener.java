package account.toutiao;

import android.content.Context;
import android.os.Bundle;

import account.main.PlatformAuthError;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes a platform sign-in's tokens and logs in to passport with them, through the SSO flow of the platform;
 * the passport user (or the error) goes to onLoginSuccess / onLoginError.
 */
public abstract class PassportLoginListener implements AccountLoginCallback {
    static final Map<String, LoginBindHandler.LoginBindFactory> FLOWS = new HashMap<>();

    static {
        FLOWS.put(BindAccountInfo.PLAT_NAME_FB, new SsoAccessTokenLogin.SsoAccessTokenFactory());
        FLOWS.put(BindAccountInfo.PLAT_NAME_GOOGLE, new SsoAccessTokenLogin.SsoAccessTokenFactory());
        FLOWS.put(BindAccountInfo.PLAT_NAME_KAKAO, new SsoAccessTokenLogin.SsoAccessTokenFactory());
        FLOWS.put(BindAccountInfo.PLAT_NAME_TWITTER, new AccessTokenSsoFlow.AccessTokenFactory());
        FLOWS.put(BindAccountInfo.PLAT_NAME_LINE, new SsoTokenLogin.SsoTokenFactory());
        FLOWS.put(BindAccountInfo.PLAT_NAME_VK, new SsoTokenLogin.SsoTokenFactory());
        FLOWS.put(BindAccountInfo.PLAT_NAME_WX, new WeixinSsoFlow.WeixinFactory());
        FLOWS.put(BindAccountInfo.PLAT_NAME_QZONE, new QzoneSsoLogin.QzoneSsoFactory());
    }

    final Context context;
    final String appId;
    final String platformName;
    final BDAccountApi accountApi;
    int appAuth;

    public PassportLoginListener(Context context, String appId, String platformName) {
        this.context = context;
        this.appId = appId;
        this.platformName = platformName;
        this.accountApi = AccountApiFactory.createBDAccountApi(context);
    }

    /** 1 when the platform's tokens come from an app authorization (Google's code exchange). */
    public void setAppAuth(int appAuth) {
        this.appAuth = appAuth;
    }

    @Override
    public void onSuccess(Bundle tokens) {
        LoginBindHandler.LoginBindFactory flow = FLOWS.get(platformName);
        if (flow == null) {
            onLoginError(PassportLoginResult.failed(new PlatformAuthError("-1", "no passport login for " + platformName)));
            return;
        }
        flow.createLogin(this).login(tokens);
    }

    @Override
    public void onError(PlatformAuthError error) {
        onLoginError(PassportLoginResult.failed(error));
    }

    /** Takes the passport login's outcome. */
    public class LoginTask extends ResponseCallback<PassportLoginResult> {
        @Override
        public void onSuccess(PassportLoginResult result) {
            onLoginSuccess(result);
        }

        @Override
        public void onError(PassportLoginResult result, int error) {
            onLoginError(result);
        }
    }

    public class LoginCallback extends LoginTask {
    }
}
