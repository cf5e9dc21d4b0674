package account.toutiao;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The passport calls of the SSO flows, the quick logins and the visitor bind; each runs as an ApiTask. */
public class BDAccountApi {
    private final Context context;

    BDAccountApi(Context context) {
        this.context = context;
    }

    public void ssoWithAccessTokenLogin(String platformAppId, String platform, String accessToken, long expiresIn,
            Map<String, String> extra, ResponseCallback<PassportLoginResult> callback) {
        user("/passport/auth/login/", sso(platformAppId, platform, accessToken, null, null, expiresIn, extra), callback);
    }

    public void ssoWithAccessTokenLogin(Context context, String platform, String accessToken, String secret, long expiresIn,
            Map<String, String> extra, ResponseCallback<PassportLoginResult> callback) {
        user("/passport/auth/login/", sso(null, platform, accessToken, secret, null, expiresIn, extra), callback);
    }

    public void ssoWithAccessTokenBind(String platformAppId, String platform, String accessToken, long expiresIn,
            Map<String, String> extra, ResponseCallback<PassportLoginResult> callback) {
        user("/passport/auth/bind/", sso(platformAppId, platform, accessToken, null, null, expiresIn, extra), callback);
    }

    public void ssoWithAccessTokenBind(Context context, String platform, String accessToken, String secret, long expiresIn,
            Map<String, String> extra, ResponseCallback<PassportLoginResult> callback) {
        user("/passport/auth/bind/", sso(null, platform, accessToken, secret, null, expiresIn, extra), callback);
    }

    public void ssoWithAuthCodeLogin(Context context, String platform, String code, long expiresIn,
            Map<String, String> extra, ResponseCallback<PassportLoginResult> callback) {
        user("/passport/auth/login/", sso(null, platform, null, null, code, expiresIn, extra), callback);
    }

    public void ssoWithAuthCodeBind(Context context, String platform, String code, long expiresIn,
            Map<String, String> extra, ResponseCallback<PassportLoginResult> callback) {
        user("/passport/auth/bind/", sso(null, platform, null, null, code, expiresIn, extra), callback);
    }

    /** Binds this device's visitor account to the logged-in passport user. */
    public void bindVisitorAccount(VisitorBindCallback callback) {
        new UserTask<BindResponse>(context, "/passport/visitor/bind/", new HashMap<String, String>(), callback) {
            @Override
            protected ApiEvent createErrorEvent(boolean success, RequestResult result) {
                return bindResponse(success, state);
            }
        }.start();
    }

    /** Binds the mobile of a carrier one-click token to the logged-in user, taking it from any other user. */
    public void oneForceBindLogin(String token, String from, String profileKey, int type, ForceBindCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("from", from);
        params.put("profile_key", profileKey);
        params.put("type", String.valueOf(type));
        new UserTask<ErrorEvent<BindResponse>>(context, "/passport/mobile/one_bind/", params, callback) {
            @Override
            protected ApiEvent createErrorEvent(boolean success, RequestResult result) {
                BindResponse response = bindResponse(success, state);
                ErrorEvent<BindResponse> event = new ErrorEvent<>(success, 0, response);
                event.errorCode = response.errorCode;
                event.errorMsg = response.errorMsg;
                return event;
            }
        }.start();
    }

    /** Logs in (signing up when new) with the mobile of a carrier one-click token. */
    public void quickAuthLogin(String token, String from, Map<String, String> extra, SafeCheckResponse callback) {
        mobile("/passport/mobile/one_login/", token, from, extra, callback);
    }

    /** Logs in with the mobile of a carrier one-click token, only when a user has that mobile. */
    public void quickAuthLoginOnly(String token, String from, Map<String, String> extra, SafeCheckResponse callback) {
        mobile("/passport/mobile/one_login_only/", token, from, extra, callback);
    }

    private void mobile(String path, String token, String from, Map<String, String> extra, SafeCheckResponse callback) {
        Map<String, String> params = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
        params.put("token", token);
        params.put("from", from);
        new UserTask<SmsLoginResponse>(context, path, params, callback) {
            @Override
            protected ApiEvent createErrorEvent(boolean success, RequestResult result) {
                return ErrorHandler.fill(new SmsLoginResponse(success, 0), state);
            }
        }.start();
    }

    private void user(String path, Map<String, String> params, ResponseCallback<PassportLoginResult> callback) {
        new UserTask<PassportLoginResult>(context, path, params, callback) {
            @Override
            protected ApiEvent createErrorEvent(boolean success, RequestResult result) {
                return ErrorHandler.helper.fromUserApiObj(state, success, 0);
            }
        }.start();
    }

    private static Map<String, String> sso(String platformAppId, String platform, String accessToken, String secret,
            String code, long expiresIn, Map<String, String> extra) {
        ApiRequest request = ErrorHandler.createSsoBuilder(null, platformAppId, platform, accessToken, secret, code,
                String.valueOf(expiresIn)).parameters(extra == null ? new HashMap<String, String>() : extra).post();
        return request.params;
    }

    private static BindResponse bindResponse(boolean success, UserApiState state) {
        BindResponse response = new BindResponse(success, 0);
        response.userInfo = state.info;
        response.errorCode = state.mError;
        response.errorMsg = state.mErrorMsg;
        return response;
    }

    /** A passport POST whose answer is a user. */
    private abstract static class UserTask<T extends ApiEvent> extends ApiTask<T> {
        final UserApiState state = new UserApiState();

        UserTask(Context context, String path, Map<String, String> params, ResponseCallback<T> callback) {
            super(context, new ApiRequest.RequestBuilder().url(ApiConfig.config.url(path)).parameters(params).post(), callback);
        }

        @Override
        protected void onSuccess(JSONObject json, JSONObject data) throws Exception {
            ErrorHandler.helper.extractUserInfo(json, data, state);
        }

        @Override
        protected void onFail(JSONObject json, JSONObject data) {
            ErrorHandler.helper.onStatusError(state, json);
        }

        @Override
        public void onSendEvent(T event) {
        }
    }
}
