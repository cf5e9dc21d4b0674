/*
 * Builds and runs a POST request that merges two accounts, sending a token, a primary-login flag
 * and an optional captcha to the configured merge path. The factory creates one AccountMergeParams
 * that both feeds the request body and later collects the outcome, so callers read results from
 * that object. On success the full response JSON is kept in it; on failure the params and JSON go
 * to ErrorHandler.mobileError before the response is stored. Error events carry code 10004 around
 * the same params object.
 */
package account.toutiao;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MergeAccountApi extends ApiTask<ErrorEvent<AccountMergeParams>> {
    /**
     * Set once in the constructor and written by the callbacks, so the event from createErrorEvent
     * and the callbacks all see the same results.
     */
    private AccountMergeParams params;

    private MergeAccountApi(Context context, ApiRequest request, AccountMergeParams params,
                            MergeAccountCallback listener) {
        super(context, request, listener);
        this.params = params;
    }

    /**
     * isLoginPrimary is sent as its decimal text, so 1 becomes "1" under login_is_primary.
     */
    public static MergeAccountApi merge(Context context, String token, int isLoginPrimary,
                                        String captcha, MergeAccountCallback listener) {
        AccountMergeParams params = new AccountMergeParams(token, isLoginPrimary, captcha);
        ApiRequest request = new ApiRequest.RequestBuilder()
                .url(ApiConfig.config.getMergePath())
                .parameters(buildParams(params))
                .post();
        return new MergeAccountApi(context, request, params, listener);
    }

    protected static Map<String, String> buildParams(AccountMergeParams params) {
        Map<String, String> param = new HashMap<>();
        param.put("token", params.mToken);
        param.put("login_is_primary", params.mIsLoginPrimary + "");
        // A null or empty captcha is left out, so a first attempt sends only token and
        // login_is_primary.
        if (!TextUtils.isEmpty(params.mCaptcha)) {
            param.put("captcha", params.mCaptcha);
        }
        return param;
    }

    @Override
    protected void onSuccess(JSONObject json, JSONObject body) throws Exception {
        params.jsonResult = json;
    }

    @Override
    protected void onFail(JSONObject json, JSONObject rsp) {
        // The error handler sees the raw json before jsonResult is overwritten with rsp.
        ErrorHandler.mobileError(params, json);
        params.jsonResult = rsp;
    }

    @Override
    public void onSendEvent(ErrorEvent<AccountMergeParams> event) {

    }

    @Override
    protected ErrorEvent<AccountMergeParams> createErrorEvent(boolean isAbsent,
                                                              RequestResult result) {
        return new ErrorEvent<>(isAbsent, 10004, params);
    }

}
