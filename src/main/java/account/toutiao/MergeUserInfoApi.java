/*
 * Builds and runs a POST request that merges user profile details, sending a token and an optional
 * captcha to the configured merge-info path. The factory creates one UserInfoMergeParams that
 * shapes the request body and then receives the outcome. On success it copies avatar_url,
 * screen_name and mobile from the response body into that object and keeps the full JSON; on
 * failure it passes the params and JSON to ErrorHandler.mobileError and stores the response. Error
 * events use code 10004 around the same params.
 */
package account.toutiao;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MergeUserInfoApi extends ApiTask<ErrorEvent<UserInfoMergeParams>> {
    /**
     * The single result holder shared by the request builder, the callbacks and any error event.
     */
    private UserInfoMergeParams params;

    private MergeUserInfoApi(Context context, ApiRequest request, UserInfoMergeParams params,
            MergeUserInfoCallback listener) {
        super(context, request, listener);
        this.params = params;
    }

    public static MergeUserInfoApi mergeUserInfo(Context context, String token, String captcha,
            MergeUserInfoCallback listener) {
        UserInfoMergeParams params = new UserInfoMergeParams(token, captcha);
        ApiRequest request = new ApiRequest.RequestBuilder()
                .url(ApiConfig.config.getMergeInfoPath())
                .parameters(buildParams(params))
                .post();
        return new MergeUserInfoApi(context, request, params, listener);
    }

    protected static Map<String, String> buildParams(UserInfoMergeParams params) {
        Map<String, String> param = new HashMap<>();
        param.put("token", params.mToken);
        // The captcha key appears only when a non-empty captcha was given, so a first call sends
        // just token.
        if (!TextUtils.isEmpty(params.mCaptcha)) {
            param.put("captcha", params.mCaptcha);
        }
        return param;
    }

    @Override
    protected void onSuccess(JSONObject json, JSONObject body) throws Exception {
        // optString yields "" for a missing key, so absent fields become empty strings; a null
        // body throws, is caught and printed, and the three fields stay unset.
        try {
            params.mAvatarUrl = body.optString("avatar_url");
            params.mScreenName = body.optString("screen_name");
            params.mMobile = body.optString("mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when reading the body failed, so jsonResult is set on every success path.
        params.jsonResult = json;
    }

    @Override
    protected void onFail(JSONObject json, JSONObject rsp) {
        ErrorHandler.mobileError(params, json);
        params.jsonResult = rsp;
    }

    @Override
    public void onSendEvent(ErrorEvent<UserInfoMergeParams> event) {

    }

    @Override
    protected ErrorEvent<UserInfoMergeParams> createErrorEvent(boolean isAbsent,
            RequestResult result) {
        return new ErrorEvent<>(isAbsent, 10004, params);
    }

}
