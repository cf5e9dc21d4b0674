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
            case LoginConstants3.VISITOR:
                LoginFlows.visitorLogin(activity);
                break;
            case LoginConstants3.GOOGLE:
                if (null != SdkCoreData.getInstance().getConfig() && SdkCoreData.getInstance().getConfig().getChannelOp().equals("bsdkintl")) {
                    IntlService intlService = ServiceLocator.getService(IntlService.class);
                    if (intlService != null) {
                        intlService.prepareReauthorize();
                    }
                }
                LoginFlows.thirdAuthLogin(activity, loginType, false);
                break;
            case LoginConstants3.FACEBOOK:
            case LoginConstants3.TWITTER:
            case LoginConstants3.LINE:
            case LoginConstants3.KAKAO:
            case LoginConstants3.VK:
                LoginFlows.thirdAuthLogin(activity, loginType, false);
            default:
        }

    }
}
