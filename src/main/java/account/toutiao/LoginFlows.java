/*
 * Runs the third-party, bind and visitor login flows from a login screen. Each outcome is reported
 * by setting the LoginViewModel's login live data rather than by a return value. thirdAuthLogin
 * and authThenBind both ask the authorize service for the platform mapped from the user type and
 * turn its callback into a UserInfoResponse. authThenBind starts the bind only after authorization
 * succeeds, then relays the bind's own LiveData result. visitorLogin attaches its observer to the
 * view model's visitor live data before it starts the request.
 */
package account.toutiao;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.TTAccountService;
import com.bytedance.ttgame.sdk.module.account.accountmanager.viewmodel.AccountManagementViewModel;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import account.main.SharedPrefUtil;

import java.util.HashMap;

public class LoginFlows {

    public static void thirdAuthLogin(Activity activity, int loginType, boolean isCheckBind) {
        // The loading view appears only for a live LoginActivity. The onSuccess callback still
        // casts activity to LoginActivity without a check, so callers must pass one.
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
                // Success publishes the response and turns auto-login on; the failure path below
                // turns it off.
                viewModel.getLoginLiveData().setValue(response);
                SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, true, SdkCoreData.getInstance().getAppContext());
            }

            @Override
            public void onFailed(int code, String message, String token) {
                // The token overload hands off to the ttUserId overload with -1, the value for "no
                // user id", so response.data stays null.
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
                // Any id other than -1 is wrapped in a new UserInfoData, so the failure carries
                // it. For example, ttUserId 42 gives response.data.ttUserId 42.
                if (ttUserId != -1L) {
                    UserInfoData userInfoData = new UserInfoData();
                    userInfoData.ttUserId = ttUserId;
                    response.data = userInfoData;
                }
                LoginViewModel viewModel = ViewModelProviders.of((FragmentActivity)activity).get(LoginViewModel.class);
                viewModel.getLoginLiveData().setValue(response);
                SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, false, SdkCoreData.getInstance().getAppContext());
            }
        }, isCheckBind);
    }

    /**
     * Signs in with the third party (the passport login only), then binds it to the logged-in account through
     * AccountManagementViewModel; with force the bind takes it from the account it is bound to.
     */
    public static void authBind(LoginActivity activity, int userType, boolean force) {
        AccountManagementViewModel viewModel = ViewModelProviders.of(activity).get(AccountManagementViewModel.class);
        // The force flag picks both the live data to watch and the action to run, so the observer
        // waits on the same stream the bind writes to.
        authThenBind(activity, userType, force ? viewModel.getForceRebindData() : viewModel.getBindData(), () -> {
            HashMap<String, Object> params = TTAccountService.bindParams(userType);
            if (force) {
                // A forced bind adds "force"=1 to the params from TTAccountService.bindParams and
                // goes through startForceReBind instead of startBind.
                params.put("force", 1);
                viewModel.startForceReBind(params);
            } else {
                viewModel.startBind(params);
            }
        });
    }

    /**
     * Signs in with the third party, then runs bind; the bind's answer (bindResult, a success kept as the device's
     * latest account) or the sign-in's failure goes to the login live data, as a login's does. Only the answer of
     * the bind this call runs is taken (not one an earlier bind left in bindResult), and once.
     */
    public static void authThenBind(LoginActivity activity, int userType, LiveData<Resource<UserInfoResponse>> bindResult,
                                    Runnable bind) {
        activity.showLoading();
        // A one-element array lets the anonymous classes change the flag. It blocks the observer
        // until authorization succeeds, because LiveData hands a new observer its latest value,
        // which may be left over from an earlier bind.
        boolean[] bindStarted = {false};
        Observer<Resource<UserInfoResponse>> observer = new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> resource) {
                // LOADING updates are skipped, so only a final status counts. The observer then
                // removes itself, so at most one result is relayed.
                if (!bindStarted[0] || resource == null || resource.status == Resource.Status.LOADING) {
                    return;
                }
                bindResult.removeObserver(this);
                // A resource without data, such as an error with no body, is reported as a network
                // error.
                UserInfoResponse response = resource.data != null ? resource.data : BindResponses.failWithNetWorkError();
                // Only code 0 with non-null data is saved as the latest account; failures are
                // relayed without being stored.
                if (response.code == 0 && response.data != null) {
                    new LoginAccountStore().saveLoginAccount(response.data);
                }
                activity.getLoginViewModel().getLoginLiveData().setValue(response);
            }
        };
        // Observing with the activity as LifecycleOwner means LiveData drops the observer when the
        // activity is destroyed.
        bindResult.observe(activity, observer);
        AuthorizeServiceProvider.provideAuthorizeService().authorize(activity, LoginTypeUtils.getPlatformByUserType(userType), new LoginType.LoginCallback() {
            @Override
            public void onSuccess(UserInfoResponse passportLogin) {
                // The flag is set before bind.run, so a value that bind sets at once still passes
                // the check.
                bindStarted[0] = true;
                bind.run();
            }

            @Override
            public void onFailed(int code, String message, String token) {
                onFailed(code, message, -1L);
            }

            @Override
            public void onFailed(int code, String message, long ttUserId) {
                // A failed authorization removes the observer, so no later bind result is relayed
                // for this call.
                bindResult.removeObserver(observer);
                UserInfoResponse response = new UserInfoResponse();
                response.code = code;
                response.message = message;
                activity.getLoginViewModel().getLoginLiveData().setValue(response);
            }
        });
    }

    public static void visitorLogin(Activity activity) {
        // Nothing happens unless activity is a live LoginActivity with a view model. Every
        // resource is passed to visitorLoginResult, including LOADING ones.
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
