package account.toutiao;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import account.main.SharedPrefUtil;

public class LoginFlows {

    public static void thirdAuthLogin(Activity activity, int loginType, boolean verifyingVersions) {
        if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
            ((LoginActivity) activity).showLoading();
        }

        AuthorizeServiceProvider.provideAuthorizeService().authorize(activity, LoginTypeUtils.getPlatformByUserType(loginType), new LoginType.LoginResultCallback() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
                    ((LoginActivity) activity).dismissLoadingDialog();
                }
                LoginViewModel viewModel = ViewModelProviders.of((LoginActivity)activity).get(LoginViewModel.class);
                viewModel.getLoginLiveData().setValue(response);
                SharedPrefUtil.putBoolean("is_auto_login", true, SdkCoreData.getInstance().getAppContext());
            }

            @Override
            public void onFailed(int code, String message, String token) {
                onFailed(code, message, -1L);
                if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
                    ((LoginActivity) activity).dismissLoadingDialog();
                }
            }

            @Override
            public void onFailed(int code, String message, long ttUserId) {
                if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
                    ((LoginActivity) activity).dismissLoadingDialog();
                }
                UserInfoResponse response = new UserInfoResponse();
                response.code = code;
                response.message = message;
                if (ttUserId != -1L) {
                    UserInfoData userInfoData = new UserInfoData();
                    userInfoData.ttUserId = ttUserId;
                    response.data = userInfoData;
                }
                LoginViewModel viewModel = ViewModelProviders.of((FragmentActivity)activity).get(LoginViewModel.class);
                viewModel.getLoginLiveData().setValue(response);
                SharedPrefUtil.putBoolean("is_auto_login", false, SdkCoreData.getInstance().getAppContext());
            }
        }, verifyingVersions);
    }

    public static void visitorLogin(Activity activity) {
        if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
            if (((LoginActivity) activity).getLoginViewModel() != null) {
                ((LoginActivity) activity).getLoginViewModel()
                        .visitorLoginInfo().observe(((LoginActivity) activity), new Observer<Resource<UserInfoResponse>>() {
                    @Override
                    public void onChanged(@Nullable Resource<UserInfoResponse> resource) {
                        ((LoginActivity) activity).visitorLoginResult(resource);
                    }
                });

                ((LoginActivity) activity).getLoginViewModel().startVisitorLogin();
            }
        }
    }
}
