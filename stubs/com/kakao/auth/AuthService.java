// Stands in for the Kakao SDK v1 (com.kakao.sdk:usermgmt / kakao auth; not served). Only what KakaoSdkConfig and
// KakaoLoginProvider call. Session.open starts the login screen for a result; its answer comes back through
// onActivityResult (Session.handleActivityResult), as Session.answer builds it.
package com.kakao.auth;

import com.kakao.auth.network.response.AccessTokenInfoResponse;
import com.kakao.network.ErrorResult;

public class AuthService {
    private static final AuthService INSTANCE = new AuthService();

    public static AuthService getInstance() {
        return INSTANCE;
    }

    /** The current session token's info (read from the session: Kakao's API is not reachable here). */
    public void requestAccessTokenInfo(ApiResponseCallback<AccessTokenInfoResponse> callback) {
        Session session = Session.getCurrentSession();
        if (session == null || !session.isOpened()) {
            callback.onSessionClosed(new ErrorResult(-401, "session is closed"));
            return;
        }
        callback.onSuccess(new AccessTokenInfoResponse(session.getTokenInfo().getExpiresAtMillis() - System.currentTimeMillis()));
    }
}
