// Stands in for the Kakao SDK v1 (com.kakao.sdk:usermgmt / kakao auth; not served). Only what KakaoSdkConfig and
// KakaoLoginProvider call. Session.open starts the login screen for a result; its answer comes back through
// onActivityResult (Session.handleActivityResult), as Session.answer builds it.
package com.kakao.auth.authorization.accesstoken;

public class AccessToken {
    private final String accessToken;
    private final long expiresAtMillis;

    public AccessToken(String accessToken, long expiresAtMillis) {
        this.accessToken = accessToken;
        this.expiresAtMillis = expiresAtMillis;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresAtMillis() {
        return expiresAtMillis;
    }
}
