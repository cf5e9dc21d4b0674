package account.main;

import android.content.Context;

/** The account module's flags kept on the device. */
public class SharedPrefUtil {
    private static final String NAME = "gsdk_account";

    public static void putBoolean(String key, boolean value, Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
