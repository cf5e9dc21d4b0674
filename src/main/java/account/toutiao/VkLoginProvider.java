/*
 * Starts a VK login with requested permissions and converts the VK result into a platform-neutral
 * callback. login asks for the default scope only. loginWithScopes maps each requested scope by
 * name onto VK's scope set and always adds offline access before calling VK.login. The returned
 * handler receives the activity result and hands it to VK, whose callback either fills a Bundle
 * with the token fields on success or builds a PlatformAuthError on failure, with error code 1
 * treated as a cancellation.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import account.main.VkAuthService;
import account.main.PlatformAuthCallback;
import account.main.PlatformAuthError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VkLoginProvider implements VkAuthService {

    private static final String cancelMessage = "Cancel";
    private static final String unknownMessage = "Unknown";

    @Override
    public ResultHandler login(Activity activity, final PlatformAuthCallback callback) {
        return loginWithScopes(activity, Arrays.asList(Scope.DEFAULT), callback);
    }

    public ResultHandler loginWithScopes(Activity activity, List<Scope> scopeArrayList, final PlatformAuthCallback callback) {
        List<VKScope> scopes = new ArrayList<>();
        for(int i = 0; i < scopeArrayList.size(); i++) {
            // Each name must match a VKScope constant exactly, or Enum.valueOf throws
            // IllegalArgumentException; requesting [X] yields [VKScope.X, OFFLINE].
            scopes.add(VKScope.valueOf(scopeArrayList.get(i).name()));
        }
        scopes.add(VKScope.OFFLINE);
        VK.login(activity, scopes);
        return new VkActivityResultHandler(callback);
    }

    static class VkActivityResultHandler implements ResultHandler {
        PlatformAuthCallback callback;

        public VkActivityResultHandler(PlatformAuthCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            VKAuthCallback vkCallback = new VKAuthCallback() {
                @Override
                public void onLogin(@NotNull VKAccessToken token) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone_access_key", token.getPhoneAccessKey());
                    bundle.putString("phone", token.getPhone());
                    bundle.putString("access_token", token.getAccessToken());
                    bundle.putLong("created", token.getCreated());
                    bundle.putString("email", token.getEmail());
                    bundle.putString("secret", token.getSecret());
                    // getUserId is boxed and may be null; unboxing it into putInt would throw, so
                    // user_id is left out of the Bundle in that case.
                    if(token.getUserId() != null)
                        bundle.putInt("user_id", token.getUserId());
                    callback.onSuccess(bundle);
                }

                @Override
                public void onLoginFailed(int errorCode) {
                    PlatformAuthError authenticationException = new PlatformAuthError();
                    authenticationException.errorCode = String.valueOf(errorCode);
                    if(errorCode == 1){
                        authenticationException.cancelled = true;
                        authenticationException.errorMessage = cancelMessage;
                        callback.onError(authenticationException);
                    }else {
                        authenticationException.errorMessage = unknownMessage;
                        callback.onError(authenticationException);
                    }

                }
            };
            Intent intent;
            // A null data Intent is swapped for an empty one before being passed to VK.
            if (data == null) {
                intent = new Intent();
            } else {
                intent = data;
            }
            VK.onActivityResult(requestCode, resultCode, intent, vkCallback);
        }
    }
}
