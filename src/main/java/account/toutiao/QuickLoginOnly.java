/*
 * Runs a quick login without binding. The Bundle from platform auth success provides an access
 * token and net_type, and these are passed to quickAuthLoginOnly. The SafeCheckResponse result
 * goes to onLoginSuccess, or through getLoginErrorResponse to onLoginError. Both entry callbacks
 * are final and return early once cancel has set the volatile flag.
 */
package account.toutiao;

import android.content.Context;
import android.os.Bundle;

import account.main.PlatformAuthError;

/**
 * 快捷登录用类，只做登录流程
 */
public abstract class QuickLoginOnly extends BaseLoginHandler implements LoginCallback {
    protected BDAccountApi accountApi;
    private Context mContext;
    private String mToken;
    private String mFrom;
    private SafeCheckResponse quickLoginTask;
    private volatile boolean canceled;

    public QuickLoginOnly(Context context) {
        // Keeps the application context rather than the context passed in, which may be
        // shorter-lived.
        this.mContext = context.getApplicationContext();
        this.accountApi = AccountApiFactory.createBDAccountApi(mContext);
        this.canceled = false;
    }

    @Override
    public final void onSuccess(Bundle accessToken) {
        if (canceled) return;

        readToken(accessToken);
        quickLoginTask = new SafeCheckResponse() {
            @Override
            public void onSuccess(SmsLoginResponse data) {
                QuickLoginOnly.this.onLoginSuccess(data);
            }

            @Override
            public void onError(SmsLoginResponse data, int error) {
                QuickLoginOnly.this.onLoginError(QuickLoginOnly.this.getLoginErrorResponse(data, mFrom));
            }
        };
        // The third argument is passed as null. The task is stored in a field so cancel can call
        // its cancel method.
        accountApi.quickAuthLoginOnly(mToken, mFrom, null, quickLoginTask);
    }

    @Override
    public final void onError(PlatformAuthError error) {
        if (canceled) return;

        handleError(error);
        this.onLoginError(error);
    }

    public void cancel() {
        this.canceled = true;
        if (quickLoginTask != null) {
            quickLoginTask.cancel();
        }
    }

    private void readToken(Bundle accessToken) {
        this.mToken = accessToken.getString("access_token");
        this.mFrom = accessToken.getString("net_type");
    }
}
