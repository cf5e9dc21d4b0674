// Stands in for the Kakao SDK v1 (com.kakao.sdk:usermgmt / kakao auth; not served). Only what KakaoSdkConfig and
// KakaoLoginProvider call. Session.open starts the login screen for a result; its answer comes back through
// onActivityResult (Session.handleActivityResult), as Session.answer builds it.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import com.kakao.auth.authorization.accesstoken.AccessToken;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

public class Session {
    public static final int REQUEST_CODE = 1001;
    private static volatile Session current;
    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private AccessToken tokenInfo;

    static synchronized void initialize() {
        if (current == null) {
            current = new Session();
        }
    }

    /** The session, once KakaoSDK.init has run. */
    public static Session getCurrentSession() {
        return current;
    }

    public synchronized void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public synchronized void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return tokenInfo != null && tokenInfo.getExpiresAtMillis() > System.currentTimeMillis();
    }

    public void close() {
        tokenInfo = null;
    }

    public AccessToken getTokenInfo() {
        return tokenInfo;
    }

    public void open(AuthType authType, Activity activity) {
        activity.startActivityForResult(new Intent().setClassName(activity, "com.kakao.auth.authorization.authcode.KakaoWebViewActivity")
                .putExtra("auth_type", authType.name()), REQUEST_CODE);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        KakaoException failure = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
            tokenInfo = new AccessToken(data.getStringExtra("access_token"), data.getLongExtra("expires_at", 0L));
        } else {
            failure = new KakaoException(resultCode == Activity.RESULT_CANCELED ? "CANCELED_OPERATION" : "AUTHORIZATION_FAILED");
        }
        for (ISessionCallback callback : new ArrayList<>(callbacks)) {
            if (failure == null) {
                callback.onSessionOpened();
            } else {
                callback.onSessionOpenFailed(failure);
            }
        }
        return true;
    }

    /** What the login screen answers (with RESULT_OK) when the user signed in. */
    public static Intent answer(String accessToken, long expiresAtMillis) {
        return new Intent().putExtra("access_token", accessToken).putExtra("expires_at", expiresAtMillis);
    }
}
