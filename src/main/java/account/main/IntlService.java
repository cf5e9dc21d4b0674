package account.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import account.toutiao.PassportParam;
import account.toutiao.PassportResponse;
import account.toutiao.TTAccountSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Google sign-in by OAuth 2 authorization code: opens Google's consent page for a result; its redirect (a data Uri
 * with code or error, and the request's state) comes back through onActivityResult, and the code of a redirect
 * carrying this request's state is exchanged at the token endpoint through the SDK's network layer.
 */
public class IntlService {
    public static final int REQUEST_CODE = 0x4711;
    private final GoogleOAuthConfig config;
    private boolean reauthorize;

    IntlService(GoogleOAuthConfig config) {
        this.config = config;
    }

    /** The next authorize lets the user pick the account again. */
    public void prepareReauthorize() {
        reauthorize = true;
    }

    public PlatformAuthCall authorize(Activity activity, int accessType, final PlatformAuthCallback callback) {
        GoogleAppConfig app = ServiceLocator.getService(GoogleAppConfig.class);
        final String clientId = app != null ? app.clientId : config.webClientId;
        final String redirectUri = activity.getPackageName() + ":/oauth2redirect";
        final String state = UUID.randomUUID().toString();
        Uri.Builder uri = Uri.parse(config.authEndpoint).buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("scope", "openid email profile")
                .appendQueryParameter("access_type", accessType == 1 ? "offline" : "online")
                .appendQueryParameter("state", state);
        if (reauthorize) {
            uri.appendQueryParameter("prompt", "select_account");
            reauthorize = false;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri.build()), REQUEST_CODE);
        return (requestCode, resultCode, data) -> {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Uri redirect = data == null ? null : data.getData();
            String code = redirect == null ? null : redirect.getQueryParameter("code");
            if (resultCode == Activity.RESULT_OK && code != null && state.equals(redirect.getQueryParameter("state"))) {
                exchange(code, clientId, redirectUri, callback);
            } else if (redirect != null && redirect.getQueryParameter("error") != null
                    && !"access_denied".equals(redirect.getQueryParameter("error"))) {
                callback.onError(new PlatformAuthError(redirect.getQueryParameter("error"), "google authorization failed"));
            } else {
                callback.onError(new PlatformAuthError(true));
            }
        };
    }

    private void exchange(final String code, final String clientId, final String redirectUri, final PlatformAuthCallback callback) {
        new Thread(() -> {
            Bundle tokens = null;
            PlatformAuthError error;
            try {
                Map<String, String> form = new HashMap<>();
                form.put("code", code);
                form.put("client_id", clientId);
                form.put("redirect_uri", redirectUri);
                form.put("grant_type", "authorization_code");
                PassportResponse response = TTAccountSdk.getConfig().getNetwork()
                        .executePost(0, config.tokenEndpoint, form, new ArrayList<PassportParam>());
                JSONObject json = new JSONObject(response.getBody());
                error = new PlatformAuthError(json.optString("error"), json.optString("error_description"));
                if (json.has("access_token")) {
                    tokens = new Bundle();
                    tokens.putString("access_token", json.getString("access_token"));
                    tokens.putString("id_token", json.optString("id_token"));
                    tokens.putLong("expires_in", json.optLong("expires_in"));
                }
            } catch (Exception e) {
                error = new PlatformAuthError(String.valueOf(e.getMessage()));
            }
            final Bundle result = tokens;
            final PlatformAuthError failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(failure);
                }
            });
        }).start();
    }
}
