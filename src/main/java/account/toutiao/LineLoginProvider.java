/*
 * Starts a LINE login for a given channel and turns the activity result into a platform-neutral
 * callback. login launches the LINE login screen with a fixed request code and returns a handler
 * that holds the callback. The caller must forward its activity results to that handler. For the
 * matching code, the handler reads the LINE result and reports one of three outcomes: a Bundle
 * with the access token, a cancellation error, or an error carrying LINE's message.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import account.main.LineAuthService;
import account.main.PlatformAuthCallback;
import account.main.PlatformAuthError;

class LineLoginProvider implements LineAuthService {

    /**
     * Shared by login and the handler; results with any other request code are ignored.
     */
    private static final int REQUEST_CODE = 1;
    private String channelId;

    LineLoginProvider(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public LineAuthService.ResultHandler login(Activity activity, final PlatformAuthCallback callback) {
        Intent loginIntent = LineLoginApi.getLoginIntent(activity, channelId);
        activity.startActivityForResult(loginIntent, REQUEST_CODE);
        return new LineActivityResultHandler(callback);
    }

    static class LineActivityResultHandler implements LineAuthService.ResultHandler {


        PlatformAuthCallback callback;

        private LineActivityResultHandler(PlatformAuthCallback callback) {

            this.callback = callback;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
                switch (result.getResponseCode()) {
                    case SUCCESS:
                        String accessToken = result.getLineCredential().getAccessToken().getAccessToken();
                        Bundle bundle = new Bundle();
                        bundle.putString("access_token", accessToken);
                        callback.onSuccess(bundle);
                        break;
                    case CANCEL:
                        // The cancel outcome is reported as an error built with true rather than
                        // with a message.
                        PlatformAuthError authenticationException = new PlatformAuthError(true);
                        callback.onError(authenticationException);
                        break;
                    default:
                        callback.onError(new PlatformAuthError(result.getErrorData().getMessage()));
                        break;
                }
            }
        }
    }

}
