// Stands in for the VK SDK for Android 2.x (com.vk:androidsdk; 2.0.0, the one on the support library, lacks the
// token getters VkLoginProvider calls, and 2.2.x needs androidx). Only what VkServiceProvider and VkLoginProvider
// call. VK.login starts the login screen for a result; its answer comes back through onActivityResult, as
// VK.answer builds it.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.ArrayList;
import java.util.Collection;

public final class VK {
    public static final int REQUEST_CODE = 282;
    private static volatile Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void login(Activity activity, Collection<VKScope> scopes) {
        if (context == null) {
            throw new IllegalStateException("VK SDK is not initialized");
        }
        ArrayList<String> names = new ArrayList<>();
        for (VKScope scope : scopes) {
            names.add(scope.name().toLowerCase());
        }
        activity.startActivityForResult(new Intent().setClassName(activity, "com.vk.api.sdk.ui.VKWebViewAuthActivity")
                .putStringArrayListExtra("scope", names), REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
            callback.onLogin(new VKAccessToken(data.getExtras()));
        } else {
            callback.onLoginFailed(resultCode == Activity.RESULT_CANCELED ? VKAuthCallback.AUTH_CANCELED : VKAuthCallback.UNKNOWN_ERROR);
        }
        return true;
    }

    /** What the login screen answers (with RESULT_OK) when the user signed in. */
    public static Intent answer(String accessToken, int userId, String email) {
        return new Intent().putExtra("access_token", accessToken).putExtra("user_id", userId).putExtra("email", email)
                .putExtra("created", System.currentTimeMillis());
    }
}
