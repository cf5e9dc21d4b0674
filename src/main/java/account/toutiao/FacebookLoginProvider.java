/*
 * Runs a Facebook login with either read or publish permissions and returns the resulting token to
 * a PlatformAuthCallback as a Bundle. Both public methods call startFacebookLogin. It creates a
 * new CallbackManager, attaches a result callback to the shared LoginManager, logs out any current
 * token and then starts the login. The caller has to pass the Activity's onActivityResult to the
 * returned CallbackHolder, because that is how the CallbackManager receives the login result and
 * reaches the callback.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import account.main.LoginProvider;
import account.main.PlatformAuthCallback;
import account.main.PlatformAuthError;

import java.util.Collection;

/**
 * <p>
 * Facebook 登录提供者
 */

class FacebookLoginProvider implements LoginProvider {
    @Override
    public LoginProvider.LoginHandle loginWithReadPermissions(Activity activity, Collection<String> permissions, PlatformAuthCallback callback) {
        return startFacebookLogin(activity, permissions, callback, false);
    }

    public LoginProvider.LoginHandle loginWithPublishPermissions(Activity activity, Collection<String> permissions, PlatformAuthCallback callback) {
        return startFacebookLogin(activity, permissions, callback, true);
    }


    /**
     * isPublish is the only difference between the two public entry points; it decides which
     * LoginManager login call is made.
     */
    private LoginProvider.LoginHandle startFacebookLogin(final Activity activity, Collection<String> permissions, final PlatformAuthCallback callback, boolean isPublish) {
        CallbackManager manager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(manager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                String userId = loginResult.getAccessToken().getUserId();
                // getTime gives an absolute time in epoch milliseconds, so the value stored under
                // "expires_in" is the moment the token expires, not the time left.
                long expires = loginResult.getAccessToken().getExpires().getTime();
                Bundle bundle = new Bundle();
                bundle.putString("access_token", token);
                bundle.putString("user_id", userId);
                bundle.putLong("expires_in", expires);
                callback.onSuccess(bundle);
            }

            @Override
            public void onCancel() {
                // A cancel is reported through onError, using the boolean-argument
                // PlatformAuthError, because PlatformAuthCallback has no separate cancel path.
                PlatformAuthError platformAuthError = new PlatformAuthError(true);
                callback.onError(platformAuthError);
            }

            @Override
            public void onError(FacebookException e) {
                PlatformAuthError platformAuthError = new PlatformAuthError(e.getMessage());
                callback.onError(platformAuthError);
            }
        });

        // Any existing token is logged out first, so every call goes through a fresh login with
        // the requested permissions.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        if (isPublish) {
            LoginManager.getInstance().logInWithPublishPermissions(activity, permissions);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
        }

        // The handle wraps the CallbackManager created for this call. Results reach the callback
        // above only when they are forwarded through this handle.
        return new CallbackHolder(manager);
    }

    /**
     * Adapts one CallbackManager to LoginHandle so that callers can forward activity results
     * without depending on Facebook types.
     */
    static class CallbackHolder implements LoginProvider.LoginHandle {
        private CallbackManager callbackManager;

        private CallbackHolder(CallbackManager callbackManager) {
            this.callbackManager = callbackManager;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

}
