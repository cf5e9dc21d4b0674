/*
 * Runs a forced bind login after platform authorization. The auth success Bundle supplies the
 * token and net_type, which go to oneForceBindLogin with bind type 1. The async result goes to
 * onBindSuccess, or is converted by getForceBindErrorResponse and passed to onBindError. Auth
 * errors pass through handleError and then reach onBindError. A volatile canceled flag, set by
 * cancel, makes both entry callbacks return without starting work.
 */
package account.toutiao;

import android.content.Context;
import android.os.Bundle;

import account.main.PlatformAuthError;

public abstract class ForceBindLogin extends BaseLoginHandler implements BindCallback {
    private static final int FORCE_BIND_TYPE = 1;

    protected BDAccountApi accountApi;
    private Context mContext;
    private String mToken;
    private String mFrom;
    private String mProfileKey;
    private ForceBindCallback forceBindTask;
    private volatile boolean canceled;

    public ForceBindLogin(Context context, String profileKey) {
        this.mContext = context;
        this.accountApi = AccountApiFactory.createBDAccountApi(mContext);
        this.canceled = false;
        this.mProfileKey = profileKey;
    }

    @Override
    public void onSuccess(Bundle accessToken) {
        // Returns early after cancel, so no request starts once the caller has given up.
        if (canceled) return;

        readToken(accessToken);
        forceBindTask = new ForceBindCallback() {
            @Override
            public void onSuccess(ErrorEvent<BindResponse> data) {
                ForceBindLogin.this.onBindSuccess(data);
            }

            @Override
            public void onError(ErrorEvent<BindResponse> data, int error) {
                ForceBindLogin.this.onBindError(ForceBindLogin.this.getForceBindErrorResponse(data, mFrom));
            }
        };
        // readToken must run first so mToken and mFrom are filled. The task is kept in a field so
        // cancel can reach it.
        accountApi.oneForceBindLogin(mToken, mFrom, mProfileKey, FORCE_BIND_TYPE, forceBindTask);
    }

    @Override
    public void onError(PlatformAuthError error) {
        if (canceled) return;

        handleError(error);
        onBindError(error);
    }

    public void cancel() {
        this.canceled = true;
        if (forceBindTask != null) {
            forceBindTask.cancel();
        }
    }

    private void readToken(Bundle accessToken) {
        this.mToken = accessToken.getString("access_token");
        this.mFrom = accessToken.getString("net_type");
    }
}
