package com.bytedance.ttgame.sdk.module.account.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import timber.log.Timber;

/** Tips to the player (toasts) and the sign-in platforms' results in the log. */
public class PlatformDebug {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showToast(Context context, String message) {
        Context c = context != null ? context : appContext;
        if (c != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void onSuccess(Bundle data) {
        Timber.tag("PlatformDebug").d("auth success: %s", data);
    }

    public static void onError(String tips) {
        Timber.tag("PlatformDebug").d("auth error: %s", tips);
    }
}
