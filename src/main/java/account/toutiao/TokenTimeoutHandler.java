/*
 * Logs in again after a token has expired, picking the flow from the account's login type. Visitor
 * accounts go through LoginFlows.visitorLogin. The listed social types go through thirdAuthLogin
 * without the bind check. Any other type does nothing.
 */
package account.toutiao;

import android.app.Activity;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import account.main.IntlService;
import account.main.ServiceLocator;

/**
 * token过期后进行相应的重新登录处理
 */
public class TokenTimeoutHandler {

    public static void tokenTimeoutAuthLogin(Activity activity, int loginType) {

        switch (loginType) {
            case LoginConstants.VISITOR:
                LoginFlows.visitorLogin(activity);
                break;
            case LoginConstants.GOOGLE:
                // Google on the "bsdkintl" channel op first asks IntlService to prepare
                // reauthorization, when that service is registered, then authorizes like the other
                // platforms.
                if (null != SdkCoreData.getInstance().getConfig() && SdkCoreData.getInstance().getConfig().getChannelOp().equals("bsdkintl")) {
                    IntlService intlService = ServiceLocator.getService(IntlService.class);
                    if (intlService != null) {
                        intlService.prepareReauthorize();
                    }
                }
                LoginFlows.thirdAuthLogin(activity, loginType, false);
                break;
            case LoginConstants.FACEBOOK:
            case LoginConstants.TWITTER:
            case LoginConstants.LINE:
            case LoginConstants.KAKAO:
            case LoginConstants.VK:
                // There is no break here, but the default branch is empty, so falling through does
                // nothing more.
                LoginFlows.thirdAuthLogin(activity, loginType, false);
            default:
        }

    }
}
