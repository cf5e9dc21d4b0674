package account.toutiao;

import android.content.Context;
import android.os.Bundle;

import account.main.PlatformAuthError;

/**
 * Takes a platform sign-in's tokens and binds that third-party account to the logged-in passport user, through
 * the SSO flow of the platform; the outcome goes to onBindSuccess / onBindError.
 */
public abstract class BindSession implements AccountBindCallback {
    final Context context;
    final String appId;
    final String platformName;
    final BDAccountApi accountApi;

    public BindSession(Context context, String appId, String platformName) {
        this.context = context;
        this.appId = appId;
        this.platformName = platformName;
        this.accountApi = AccountApiFactory.createBDAccountApi(context);
    }

    @Override
    public void onSuccess(Bundle tokens) {
        LoginBindHandler.LoginBindFactory flow = PassportLoginListener.FLOWS.get(platformName);
        if (flow == null) {
            onBindError(PassportLoginResult.failed(new PlatformAuthError("-1", "no passport bind for " + platformName)));
            return;
        }
        flow.createBind(this).bind(tokens);
    }

    @Override
    public void onError(PlatformAuthError error) {
        onBindError(PassportLoginResult.failed(error));
    }

    /** Takes the passport bind's outcome; a binding that exists elsewhere fails the bind. */
    public class BindTask extends BindCallback2 {
        @Override
        public void onBindSuccess(PassportLoginResult result) {
            BindSession.this.onBindSuccess(result);
        }

        @Override
        public void onBindExist(PassportLoginResult result, String errorTip, String confirmTip, String authToken) {
            BindSession.this.onBindError(result);
        }

        @Override
        public void onBindError(PassportLoginResult result) {
            BindSession.this.onBindError(result);
        }
    }

    public class BindCallback extends BindTask {
    }
}
