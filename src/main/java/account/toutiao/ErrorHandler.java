package account.toutiao;

import org.json.JSONObject;

/** Reads errors and users out of passport answers. */
public class ErrorHandler {
    public static final ErrorHandler helper = new ErrorHandler();
    static final int NETWORK_ERROR = -3000;

    /** The error of a failed answer: error's error_code and description, else the answer's message. */
    public static void apiError(BaseApiState state, JSONObject json, JSONObject error) {
        if (error != null && error.has("error_code")) {
            state.mError = error.optInt("error_code");
            state.mErrorMsg = error.optString("description");
        } else {
            state.mError = json == null ? NETWORK_ERROR : -1;
            state.mErrorMsg = json == null ? "network error" : json.optString("message");
        }
    }

    public static void mobileError(BaseApiState state, JSONObject json) {
        apiError(state, json, json == null ? null : json.optJSONObject("data"));
    }

    /** A request carrying a passport auth token or a third party's credentials (null ones are left out). */
    public static ApiRequest.RequestBuilder createSsoBuilder(String authToken, String platformAppId, String platform,
            String accessToken, String accessTokenSecret, String code, String expiresIn) {
        return new ApiRequest.RequestBuilder()
                .parameter("auth_token", authToken)
                .parameter("platform_app_id", platformAppId)
                .parameter("platform", platform)
                .parameter("access_token", accessToken)
                .parameter("access_token_secret", accessTokenSecret)
                .parameter("code", code)
                .parameter("expires_in", expiresIn);
    }

    /** A failed user answer: its error, and the tips and auth token of a binding that exists elsewhere. */
    public void onStatusError(UserApiState state, JSONObject json) {
        mobileError(state, json);
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data != null) {
            state.errorTip = data.optString("error_tip", null);
            state.confirmTip = data.optString("confirm_tip", null);
            state.authToken = data.optString("auth_token", null);
        }
    }

    public void extractUserInfo(JSONObject json, JSONObject data, UserApiState state) throws Exception {
        PassportUserInfo info = new PassportUserInfo(data, data);
        info.extract();
        state.info = info;
    }

    public PassportLoginResult fromUserApiObj(UserApiState state, boolean success, int type) {
        return fill(new PassportLoginResult(success, type), state);
    }

    static <R extends PassportLoginResult> R fill(R result, UserApiState state) {
        if (result.success) {
            result.userInfo = state.info;
        } else {
            result.errorCode = state.mError;
            result.errorMsg = state.mErrorMsg;
            result.errorTip = state.errorTip;
            result.confirmTip = state.confirmTip;
            result.authToken = state.authToken;
        }
        return result;
    }
}
