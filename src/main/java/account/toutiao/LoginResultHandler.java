/*
 * Declares the callbacks that handle login results. These cover an auto-login result delivered to
 * a fragment with extra activity data and a platform code, and a switch-account result with its
 * view model and the current user. It also declares factories for platform authorization
 * callbacks.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.switchaccount.viewmodel.SwitchAccountViewModel;

import account.main.PlatformAuthCallback;

import java.util.List;

public interface LoginResultHandler {
    void autoLoginResult(Fragment fragment, Resource<UserInfoResponse> loginResult,
                         List<Object> activityExtra, int platform);

    void switchAccountResult(Activity activity, Resource<TTSwitchAccountResponse> result,
                             SwitchAccountViewModel viewModel, UserInfoData currentUserInfo);

    /**
     * The overload with isCheckBind lets the caller choose whether a bind check applies, while the
     * shorter overload leaves that choice to the implementation.
     */
    PlatformAuthCallback authorizeCallback(Context context, PlatformType platformType, LoginType.LoginResultCallback callback,boolean isCheckBind);
    PlatformAuthCallback authorizeCallback(Context context, PlatformType platformType, LoginType.LoginResultCallback callback);
}
