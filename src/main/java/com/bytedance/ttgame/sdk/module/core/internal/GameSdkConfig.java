package com.bytedance.ttgame.sdk.module.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The logged-in user's SDK open id (unique id), the last non-empty one, and the login way, kept on the device. */
public class GameSdkConfig {

    private static SharedPreferences prefs() {
        return SdkCoreData.getInstance().getAppContext().getSharedPreferences("tt_game", Context.MODE_PRIVATE);
    }

    public static String getUniqueId() {
        return prefs().getString("unique_id", "");
    }

    public static void setUniqueId(String uniqueId) {
        SharedPreferences.Editor editor = prefs().edit().putString("unique_id", uniqueId);
        if (!TextUtils.isEmpty(uniqueId)) {
            editor.putString("unique_id_last", uniqueId);
        }
        editor.apply();
    }

    public static String getUniqueIdLast() {
        return prefs().getString("unique_id_last", "");
    }

    public static String getLoginWay() {
        return prefs().getString("login_way", "");
    }

    public static void setLoginWay(String loginWay) {
        prefs().edit().putString("login_way", loginWay).apply();
    }
}
