/*
 * Logs in with Kakao through the SDK's current Session and returns the token to a
 * PlatformAuthCallback. The constructor runs the one-time KakaoSDK setup. login removes the
 * previous session callback, closes an open session, attaches a new callback and opens the session
 * with KAKAO_LOGIN_ALL. Once the session opens, the callback requests access token info and
 * delivers the token and expiry as a Bundle; failures go through deliverError.
 * SessionResultHandler passes activity results into the current session. The sessionCallback field
 * is the state shared by login and onDestroy, which removes that callback and closes the session.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.AuthService;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.KakaoSDK;
import com.kakao.auth.Session;
import com.kakao.auth.network.response.AccessTokenInfoResponse;
import com.kakao.network.ErrorResult;
import com.kakao.util.exception.KakaoException;

import account.main.PlatformAuthCallback;
import account.main.PlatformAuthError;
import account.main.SessionLoginProvider;

/**
 * <p>
 * kakao 登录提供器
 */

class KakaoLoginProvider implements SessionLoginProvider {
    private Context mContext;

    KakaoLoginProvider(Context context) {
        mContext = context;
        init();
    }

    public void init() {
        // A null adapter means the SDK has not been set up yet. Several providers can be
        // constructed, for example by the factory's createService and init, so this check makes
        // only the first one initialize the SDK.
        if (KakaoSDK.getAdapter() == null) {
            KakaoSDK.init(new KakaoSdkConfig(mContext
            ));
        }
    }

    /**
     * Holds at most one session callback at a time; each login replaces it and onDestroy clears
     * it.
     */
    private ISessionCallback sessionCallback;

    /**
     * Holds no state; it looks up the current Session when a result arrives, and ignores the
     * result if there is none.
     */
    static class SessionResultHandler implements SessionResultHandle {
        private SessionResultHandler() {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (Session.getCurrentSession() != null) {
                Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public SessionResultHandle login(Activity activity, final PlatformAuthCallback callback) {
        Session session = Session.getCurrentSession();
        if (session != null) {
            // Removing the earlier callback stops a previous login's PlatformAuthCallback from
            // firing when this new session opens.
            if (sessionCallback != null) {
                session.removeCallback(sessionCallback);
                sessionCallback = null;
            }

            // Closing an opened session means each login call starts from a closed session and
            // runs the full open flow.
            if (session.isOpened()) {
                Session.getCurrentSession().close();
            }
        }

        sessionCallback = new ISessionCallback() {
            @Override
            public void onSessionOpened() {
                // Captured as final so that onSuccess can read this session's token info later,
                // from inside the inner callback.
                final Session session = Session.getCurrentSession();
                if (session != null) {
                    AuthService.getInstance().requestAccessTokenInfo(new ApiResponseCallback<AccessTokenInfoResponse>() {
                        @Override
                        public void onSessionClosed(ErrorResult errorResult) {
                            deliverError(callback, errorResult);
                        }

                        @Override
                        public void onNotSignedUp() {
                            // The not-signed-up case has no ErrorResult, so null is passed and
                            // deliverError substitutes its fixed code "-1".
                            deliverError(callback, null);
                        }

                        @Override
                        public void onFailure(ErrorResult errorResult) {
                            deliverError(callback, errorResult);
                        }

                        @Override
                        public void onSuccess(AccessTokenInfoResponse result) {
                            // Unlike the Facebook provider, this Bundle carries only access_token
                            // and expires_in, with no user_id.
                            String token = session.getTokenInfo().getAccessToken();
                            long expires = result.getExpiresInMillis();
                            Bundle bundle = new Bundle();
                            bundle.putString("access_token", token);
                            bundle.putLong("expires_in", expires);
                            // callback may be null; every delivery path in this class checks for
                            // that before calling it.
                            if (callback != null) {
                                callback.onSuccess(bundle);
                            }
                        }

                        @Override
                        public void onFailureForUiThread(ErrorResult errorResult) {
                            deliverError(callback, errorResult);
                        }
                    });
                }
            }

            @Override
            public void onSessionOpenFailed(KakaoException exception) {
                if (callback != null) {
                    callback.onError(new PlatformAuthError(exception.getMessage()));
                }

            }
        };

        // The callback is attached and the session opened only when a current session exists; the
        // handler is returned either way.
        if (Session.getCurrentSession() != null) {
            Session.getCurrentSession().addCallback(sessionCallback);
            Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, activity);
        }

        return new SessionResultHandler();
    }

    /**
     * Turns a Kakao ErrorResult into a PlatformAuthError by copying its code and message. A null
     * result becomes a fixed not-signed-up error.
     */
    private void deliverError(PlatformAuthCallback callback, ErrorResult result) {
        PlatformAuthError error;
        if (result != null) {
            error = new PlatformAuthError(result.getErrorCode(), result.getErrorMessage());
        } else {
            error = new PlatformAuthError("-1", "not sigin up");
        }

        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onDestroy() {
        // This does nothing unless login has registered a callback. Clearing the field afterwards
        // turns a second onDestroy call into a no-op.
        if (sessionCallback != null && Session.getCurrentSession() != null) {
            Session.getCurrentSession().removeCallback(sessionCallback);
            Session.getCurrentSession().close();
            sessionCallback = null;
        }
    }
}
