package account.main;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** The passport settings the server last sent (max_cache and the like), kept in SharedPreferences. */
public class SdkSettings {
    private static final String KEY = "passport_settings";
    private final SharedPreferences prefs;

    public SdkSettings(Context context) {
        prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    /** The settings, or null before the server has sent any. */
    public JSONObject getConfig() {
        String json = prefs.getString(KEY, null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public void update(JSONObject settings) {
        prefs.edit().putString(KEY, settings.toString()).apply();
    }
}
