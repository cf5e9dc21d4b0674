/*
 * Maps account error codes to what the user sees and builds failed UserInfoResponse objects for
 * the login flows. One code, -100001 (third-party authorization failure), has a localized message
 * and a toast. Other codes are sorted into token errors and the visitor-bind case. Every
 * user-facing string is read from app resources through the SdkCoreData application context, so
 * that context must be set before any method here runs.
 */
package account.toutiao;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.utils.PlatformDebug;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

public class BindResponses {

    /**
     * Only -100001 maps to a resource string; any other code returns the empty string, not null.
     */
    public static String getErrMsgByCode(int code) {
        String string = "";
        switch (code) {
            // third-party authorization failure
            case -100001:
                string = getResourceString(R.string.gsdk_account_authorization_failed);
                break;
            default:
                break;
        }
        return string;
    }

    /**
     * This check has a side effect: for -100001 it shows the toast with the getErrMsgByCode text
     * and returns true. Every other code returns false and shows nothing.
     */
    public static boolean isNeedShowLocalMsg(int code) {
        boolean show = false;
        switch (code) {
            case -100001:
                show = true;
                PlatformDebug.showToast(SdkCoreData.getInstance().getAppContext(), getErrMsgByCode(code));
                break;
            default:
                break;
        }
        return show;
    }

    public static boolean isTokenError(int code) {
        boolean flag = false;

        switch (code) {
            // -5000 is listed but gives false, the same as the default branch; only -1002, -1003
            // and -1004 count as token errors.
            case -5000:
                flag = false;
                break;
            case -1004:
            case -1003:
            case -1002:
                flag = true;
                break;
            default:
                break;
        }
        return flag;
    }

    public static void showNetworkErrorToast() {
        PlatformDebug.init(SdkCoreData.getInstance().getAppContext());
        PlatformDebug.showToast(SdkCoreData.getInstance().getAppContext(), getResourceString(R.string.gsdk_account_network_error));
    }

    public static UserInfoResponse failWithNetWorkError() {
        UserInfoResponse response = new UserInfoResponse();
        // The message is the same resource string that showNetworkErrorToast displays.
        // authThenBind uses this response when a bind result carries no data.
        response.code = ErrorHandler.NETWORK_ERROR;
        response.message = getResourceString(R.string.gsdk_account_network_error);
        return response;
    }

    public static UserInfoResponse authTriFailure(String msg) {
        UserInfoResponse response = new UserInfoResponse();
        // This is the code getErrMsgByCode and isNeedShowLocalMsg recognize, so passing it to
        // isNeedShowLocalMsg shows the localized toast instead of msg.
        response.code = -100001;
        response.message = msg;
        return response;
    }

    private static String getResourceString(int resId) {
        return SdkCoreData.getInstance().getAppContext().getResources().getString(resId);
    }

    public static boolean isNeedBindVisitor(int code) {
        // True only for -1011.
        return code == -1011;
    }
}
