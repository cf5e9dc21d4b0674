package account.main;

import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports how a login ended and how long it took. */
public class LoginReporter {

    /** A login succeeded after duration ms. */
    public static void reportSuccess(int duration) {
        report(0, "success", duration);
    }

    /** A login failed with code and message after duration ms. */
    public static void reportFailure(int code, String message, int duration) {
        report(code, message, duration);
    }

    private static void report(int code, String message, int duration) {
        JSONObject log = new JSONObject();
        try {
            log.put("code", code);
            log.put("message", message);
            log.put("duration", duration);
        } catch (JSONException ignored) {
        }
        SdkMonitorManager.INSTANCE.monitorCommonLog("gsdk_login_result", log);
    }
}
