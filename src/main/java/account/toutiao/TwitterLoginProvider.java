/*
 * Runs a Twitter login and reports the session's token, secret, user id and user name to a
 * platform-neutral callback. login creates a TwitterAuthClient, registers a callback through
 * authorize, and returns a handler that holds that same client. The authorize callback only fires
 * after the caller forwards the activity result to the handler, which passes it on to the client.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import account.main.TwitterAuthService;
import account.main.PlatformAuthCallback;
import account.main.PlatformAuthError;

class TwitterLoginProvider implements TwitterAuthService {

    @Override
    public TwitterAuthService.ResultHandler login(Activity activity, final PlatformAuthCallback callback) {
        TwitterAuthClient authClient = new TwitterAuthClient();
        authClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                String token = result.data.getAuthToken().token;
                long userId = result.data.getUserId();
                String userName = result.data.getUserName();
                String secret = result.data.getAuthToken().secret;
                // Keys are auth_token, id (a long), user_name and secret.
                Bundle bundle = new Bundle();
                bundle.putString("auth_token", token);
                bundle.putLong("id", userId);
                bundle.putString("user_name", userName);
                bundle.putString("secret", secret);
                callback.onSuccess(bundle);
            }

            @Override
            public void failure(TwitterException exception) {
                callback.onError(new PlatformAuthError(exception.getMessage()));
            }
        });
        // The handler must wrap this exact client, since it is the one carrying the pending
        // authorize callback.
        return new TwitterActivityResultHandler(authClient);
    }

    static class TwitterActivityResultHandler implements TwitterAuthService.ResultHandler {
        TwitterAuthClient authClient;

        private TwitterActivityResultHandler(TwitterAuthClient authClient) {
            this.authClient = authClient;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results with a request code other than the client's own are dropped.
            if (requestCode == authClient.getRequestCode()) {
                authClient.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
