/*
 * Turns a successful platform authorization into an account login: onSuccess reads the access
 * token and the "net_type" value from the result Bundle, then sends both through
 * accountApi.quickAuthLogin. The response task passes a good result to onLoginSuccess, and a
 * failed one, converted by getLoginErrorResponse, to onLoginError. cancel sets a shared flag that
 * makes later platform callbacks no-ops, and stops any request already sent.
 */
package account.toutiao;

import android.content.Context;
import android.os.Bundle;

import account.main.PlatformAuthError;

import org.json.JSONObject;

public abstract class QuickAuthLogin extends BaseLoginHandler implements LoginListener {
    protected BDAccountApi accountApi;
    private Context mContext;
    private String mToken;
    private String mFrom;
    private SafeCheckResponse quickLoginTask;
    /**
     * Volatile so a cancel from another thread is seen by the callbacks; only the constructor sets
     * it false, so once cancelled the instance stays inert.
     */
    private volatile boolean canceled;

    public QuickAuthLogin(Context context) {
        this.mContext = context.getApplicationContext();
        this.accountApi = AccountApiFactory.createBDAccountApi(mContext);
        this.canceled = false;
    }

    public final void onSuccess(Bundle accessToken) {
        if (canceled) return;

        readToken(accessToken);
        // Kept in a field so cancel can stop the pending request; each onSuccess replaces the
        // previous task.
        quickLoginTask = new SafeCheckResponse() {
            @Override
            public void onSuccess(SmsLoginResponse data) {
                QuickAuthLogin.this.onLoginSuccess(data);
            }

            @Override
            public void onError(SmsLoginResponse data, int error) {
                QuickAuthLogin.this.onLoginError(QuickAuthLogin.this.getLoginErrorResponse(data, mFrom));
            }
        };
        accountApi.quickAuthLogin(mToken, mFrom, null, quickLoginTask);
    }

    public final void onError(PlatformAuthError error) {
        if (canceled) return;

        // The local handling runs before the listener hears of the failure.
        handleError(error);
        this.onLoginError(error);
    }

    /**
     * @return 登录额外参数，默认为空
     */
    public JSONObject getLoginExtras() {
        return null;
    }

    public void cancel() {
        this.canceled = true;
        if (quickLoginTask != null) {
            quickLoginTask.cancel();
        }
    }

    private void readToken(Bundle accessToken) {
        // A missing key yields null, which is passed to the request as it is.
        this.mToken = accessToken.getString("access_token");
        this.mFrom = accessToken.getString("net_type");
    }
}
