package account.toutiao;

import org.json.JSONObject;

/** Event logs of the login and bind screens. */
public class Analytics {

    public static JSONObject buildErrorExtra(int errorCode, String errorMsg) {
        return AuthMonitor.json("error_code", errorCode, "error_msg", errorMsg);
    }

    public static JSONObject buildErrorExtraByText(String errorCode, String errorMsg) {
        return AuthMonitor.json("error_code", errorCode, "error_msg", errorMsg);
    }

    public static void sendLoginRes(String errorCode, String errorMsg, String platform, String loginWay) {
        AuthMonitor.log("gsdk_login_result", "result", errorCode == null ? "success" : "fail", "error_code", errorCode,
                "error_msg", errorMsg, "platform", platform, "login_way", loginWay);
    }

    public static void sendLoginFail(int userType, int code, String errorMsg, JSONObject extra) {
        AuthMonitor.log("gsdk_login_fail", "user_type", userType, "code", code, "error_msg", errorMsg, "extra", extra);
    }

    public static void sendAuthorizedPassportLoginRes(String errorCode, String errorMsg) {
        AuthMonitor.log("gsdk_passport_login_result", "result", errorCode == null ? "success" : "fail",
                "error_code", errorCode, "error_msg", errorMsg);
    }

    public static void rebindResult(int result, String errorCode, String errorMsg, int userType) {
        AuthMonitor.log("gsdk_rebind_result", "result", result, "error_code", errorCode, "error_msg", errorMsg, "user_type", userType);
    }

    public static void guestBindShow() {
        AuthMonitor.log("gsdk_guest_bind_show");
    }

    public static void sendVisitorBindShow(int result) {
        AuthMonitor.log("gsdk_visitor_bind_show", "result", result);
    }

    public static void sendVisitorBindSuccess(int result) {
        AuthMonitor.log("gsdk_visitor_bind_result", "result", result);
    }
}
