package account.toutiao;

import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Monitor logs of sign-ins and visitor binds. */
public class AuthMonitor {

    public static void authLoginSuccessMonitor(long userId, String platform, long duration) {
        log("gsdk_auth_login_success", "user_id", userId, "platform", platform, "duration", duration);
    }

    public static void authLoginFailMonitor(int code, String errorCode, String errorMsg, String platform, String loginWay) {
        log("gsdk_auth_login_fail", "code", code, "error_code", errorCode, "error_msg", errorMsg, "platform", platform, "login_way", loginWay);
    }

    public static void authVisitorBindSuccessMonitor(long userId, String bindWay, long duration) {
        log("gsdk_visitor_bind_success", "user_id", userId, "bind_way", bindWay, "duration", duration);
    }

    public static void authVisitorBindFailMonitor(int code, int errorCode, String errorMsg, String bindWay) {
        log("gsdk_visitor_bind_fail", "code", code, "error_code", errorCode, "error_msg", errorMsg, "bind_way", bindWay);
    }

    public static void autoLoginSuccessMonitor(long userId, String platform, long duration) {
        log("gsdk_auto_login_success", "user_id", userId, "platform", platform, "duration", duration);
    }

    public static void autoLoginFailMonitor(int code, String errorMsg, long userId, String platform, String reason) {
        log("gsdk_auto_login_fail", "code", code, "error_msg", errorMsg, "user_id", userId, "platform", platform, "reason", reason);
    }

    public static void autoLoginPassportSuccessMonitor(long duration, long userId) {
        log("gsdk_auto_login_passport_success", "duration", duration, "user_id", userId);
    }

    public static void autoLoginPassportFailMonitor(int code, String errorMsg, long userId, String platform) {
        log("gsdk_auto_login_passport_fail", "code", code, "error_msg", errorMsg, "user_id", userId, "platform", platform);
    }

    public static void phoneBindVisitorSuccessMonitor(long duration) {
        log("gsdk_phone_bind_visitor_success", "duration", duration);
    }

    public static void phoneBindVisitorFailMonitor(int code, int errorCode, String errorMsg) {
        log("gsdk_phone_bind_visitor_fail", "code", code, "error_code", errorCode, "error_msg", errorMsg);
    }

    public static void phoneCodeLoginSuccessMonitor(long userId, long duration) {
        log("gsdk_phone_code_login_success", "user_id", userId, "duration", duration);
    }

    public static void phoneCodeLoginFailMonitor(int code, String errorCode, String errorMsg, String loginWay) {
        log("gsdk_phone_code_login_fail", "code", code, "error_code", errorCode, "error_msg", errorMsg, "login_way", loginWay);
    }

    public static void phonePasswordLoginSuccessMonitor(long userId, long duration) {
        log("gsdk_phone_password_login_success", "user_id", userId, "duration", duration);
    }

    public static void phonePasswordLoginFailMonitor(int code, String errorCode, String errorMsg, String loginWay) {
        log("gsdk_phone_password_login_fail", "code", code, "error_code", errorCode, "error_msg", errorMsg, "login_way", loginWay);
    }

    /** Sends event with the given name/value pairs. */
    static void log(String event, Object... pairs) {
        SdkMonitorManager.INSTANCE.monitorCommonLog(event, json(pairs));
    }

    static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
