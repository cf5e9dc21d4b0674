/*
 * Fetches user info with a GET to the configured user-info URL, authenticated by an SSO token.
 * onSuccess and onFail fill the shared userState, and createResponse reads that state to build a
 * PassportLoginResult.
 */
package account.toutiao;

import android.content.Context;

import org.json.JSONObject;

public class UserInfoRequest extends ApiTask<PassportLoginResult> {

    /**
     * Written by onSuccess or onFail and read by createResponse, so each request keeps its own
     * instance.
     */
    private DefaultUserApiState userState = new DefaultUserApiState();

    private UserInfoRequest(Context context, ApiRequest request, ResponseCallback<PassportLoginResult> callback) {
        super(context, request, callback);
    }

    /**
     * Only the auth token goes to the SSO builder; the other six arguments are null.
     */
    public static UserInfoRequest withAuthUser(Context context, String authToken, ResponseCallback<PassportLoginResult> callback) {
        ApiRequest request = ErrorHandler.createSsoBuilder(authToken, null, null, null, null, null, null)
                .url(ApiConfig.config.getUserinfoUrl())
                .get();
        return new UserInfoRequest(context, request, callback);
    }

    @Override
    protected void onFail(JSONObject updateUserEntity, JSONObject response) {
        ErrorHandler.helper.onStatusError(userState, updateUserEntity);
    }

    @Override
    protected void onSuccess(JSONObject updateUserEntity, JSONObject response) throws Exception {
        ErrorHandler.helper.extractUserInfo(updateUserEntity, response, userState);
    }


    protected PassportLoginResult createResponse(boolean online, RequestResult data) {
        PassportLoginResult response = ErrorHandler.helper.fromUserApiObj(userState, online, 0);
        // Online results carry the parsed user, while offline ones copy the error code and message
        // from the state instead.
        if (online) {
            response.userInfo = userState.info;
        }else{
            response.errorCode = userState.mError;
            response.errorMsg = userState.mErrorMsg;
        }
        return response;
    }

    @Override
    protected ApiEvent createErrorEvent(boolean online, RequestResult data) {
        // Error events are built the same way as normal responses.
        return createResponse(online,data);
    }

    public void onSendEvent(PassportLoginResult event) {

    }

    public static class DefaultUserApiState extends UserApiState {

    }
}
