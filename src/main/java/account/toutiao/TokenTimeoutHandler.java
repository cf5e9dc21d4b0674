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
            case 1:
                LoginFlows.visitorLogin(activity);
                break;
            case 5:
                if (null != SdkCoreData.getInstance().getConfig() && SdkCoreData.getInstance().getConfig().getChannelOp().equals("bsdkintl")) {
                    IntlService intlService = (IntlService) ServiceLocator.getService(IntlService.class);
                    if (intlService != null) {
                        intlService.prepareReauthorize();
                    }
                }
                LoginFlows.thirdAuthLogin(activity, loginType, false);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                LoginFlows.thirdAuthLogin(activity, loginType, false);
            default:
        }

    }
}
