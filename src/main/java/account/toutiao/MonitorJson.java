/*
 * Shared helpers for the monitor classes: status codes and JSON put wrappers that catch
 * JSONException and only print its stack trace, so building an event never throws and a failed put
 * just leaves the key out.
 */
package account.toutiao;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorJson {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_CANCEL = 2;

    public static void putLong(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void add(JSONObject json, String key, float value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new object holding the given one under "extra"; on null input the result is empty,
     * never null.
     */
    public static JSONObject wrapExtra(JSONObject json) {
        JSONObject extraJson = new JSONObject();
        try {
            if (json != null) {
                extraJson.put("extra", json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraJson;
    }
}
