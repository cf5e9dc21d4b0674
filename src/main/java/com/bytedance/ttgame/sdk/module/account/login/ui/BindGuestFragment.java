/*
 * A login screen that offers to bind the guest account from its arguments or to skip binding and
 * log in. Confirm starts a bind request through one view model and cancel starts an account login
 * through another. Each result is observed: on success the guest id is written into the user data,
 * the response is pushed to the activity-scoped login LiveData, the account is saved and auto
 * login is turned on. Failures show a toast, turn auto login off and are sent to monitoring. The
 * host activity is cast to LoginActivity to show and dismiss the loading dialog.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.navigation.Navigation;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.BindVisitorViewModel;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.utils.PlatformDebug;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import account.main.SharedPrefUtil;
import account.toutiao.ToastUtil;
import account.toutiao.AuthMonitor;
import account.toutiao.Analytics;
import account.toutiao.BindVisitorViewModelFactory;
import account.toutiao.LoginAccountStore;
import account.toutiao.LoginConstants;
import account.toutiao.LoginTypeUtils;
import account.toutiao.LoginViewModelFactory;
import account.toutiao.PlatformType;
import account.toutiao.VisitorRepository;

public class BindGuestFragment extends Fragment implements View.OnClickListener {

    private ImageView backImage;
    private Button cancelButton;
    private Button confirmButton;

    private ImageView loginTypeImage;

    /**
     * Each flow has its own repository, factory and view model, all built in onViewCreated.
     */
    private VisitorRepository visitorRepository;
    private ViewModelProvider.Factory bindVisitorFactory;
    private BindVisitorViewModel bindVisitorViewModel;

    private LoginAccountStore loginRepository;
    private ViewModelProvider.Factory loginFactory;
    private LoginViewModel loginViewModel;

    // 从参数传递过来的游客id
    private long ttUserId;
    /**
     * Read from the "bind_way" argument; it picks the icon, the name used in reports and which
     * monitor branch runs.
     */
    private int authType;
    //上报相关
    private boolean isPwdLogin;
    /**
     * Sent to analytics: 1 on the confirm path and on bind success, 2 on the cancel path and on
     * any failure.
     */
    private int successFlag = 1;
    private int failFlag = 2;
    private String loginTypeName;
    /**
     * Set just before each request; the SUCCESS handlers subtract it from their end time to get
     * the duration in milliseconds.
     */
    private long requestStartTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id, type and password flag keep their defaults of 0, 0 and false.
        if (getArguments() != null) {
            ttUserId = getArguments().getLong(LoginConstants.TT_USER_ID);
            authType = getArguments().getInt("bind_way");
            isPwdLogin = getArguments().getBoolean(LoginConstants.IS_PWD_LOGIN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_guest, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        loginTypeImage = view.findViewById(R.id.img_login_type);
        // onCreate runs before onViewCreated, so authType already holds the argument value when
        // the icon is chosen.
        loginTypeImage.setImageDrawable(LoginTypeUtils.getIconIdByUserType(getActivity(), authType));

        backImage = view.findViewById(R.id.img_back);
        backImage.setOnClickListener(this);

        //绑定游客
        visitorRepository = new VisitorRepository();
        bindVisitorFactory = BindVisitorViewModelFactory.getInstance(visitorRepository);
        // Passing this fragment to ViewModelProviders.of scopes both view models to the fragment,
        // not to the activity.
        bindVisitorViewModel = ViewModelProviders.of(this, bindVisitorFactory).get(BindVisitorViewModel.class);

        //新账户登录
        loginRepository = new LoginAccountStore();
        loginFactory = new LoginViewModelFactory(loginRepository);
        loginViewModel = ViewModelProviders.of(this, loginFactory).get(LoginViewModel.class);

        // The observers use this fragment as lifecycle owner, so LiveData removes them when the
        // fragment is destroyed.
        observeLoginResult();
        observeVisitorBindResult();

        // Depends on isPwdLogin, which onCreate has already read, to choose the mobile sub-type.
        loginTypeName = getLoginTypeName(authType);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.btn_cancel){
            // 取消，通过游客id登录游戏
            if (getActivity() != null && ! getActivity().isFinishing()){
                ((LoginActivity)getActivity()).showLoading();
            }

            // The start time is recorded before the request goes out so the observer can report
            // the elapsed time.
            requestStartTime = System.currentTimeMillis();
            // Cancel path; the result arrives in observeLoginResult.
            loginViewModel.startAccountLogin(0, authType);

            // The prompt is reported with failFlag (2) when the user declines to bind.
            Analytics.sendVisitorBindShow(failFlag);
        } else if (viewId == R.id.btn_confirm){
            //点击“确定”将，权限账号绑定到真实账号
            if (getActivity() != null && ! getActivity().isFinishing()){
                ((LoginActivity)getActivity()).showLoading();
            }
            requestStartTime = System.currentTimeMillis();
            // Confirm path; the result arrives in observeVisitorBindResult, and the prompt is
            // reported with successFlag (1).
            bindVisitorViewModel.startBindVisitor(authType);

            Analytics.sendVisitorBindShow(successFlag);
        } else if(viewId == R.id.img_back){
            if(getActivity() != null && !getActivity().isFinishing()) {
                // Pops back through the navigation graph hosted in my_nav_host_fragment.
                Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment)).navigateUp();
            }
        }
    }

    /**
     * Handles the cancel-path login result. Only SUCCESS and ERROR are acted on; any other status
     * passes through the switch with no effect, so the loading dialog stays shown.
     */
    private void observeLoginResult(){
        loginViewModel.accountLogin().observe(this, new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> listResource) {

                // A null resource only dismisses the loading dialog.
                if (listResource == null) {
                    if (getActivity() != null && ! getActivity().isFinishing()){
                        ((LoginActivity)getActivity()).dismissLoadingDialog();
                    }

                    return;
                }

                switch (listResource.status) {
                    case SUCCESS:

                        // The end time is taken before any UI work, so the reported duration
                        // covers only the request.
                        long requestEndTime = System.currentTimeMillis();

                        if (getActivity() != null && ! getActivity().isFinishing()){
                            ((LoginActivity)getActivity()).dismissLoadingDialog();
                        }

                        UserInfoResponse userInfoResponse = listResource.data;
                        // Both the resource status and the response's own isSuccess must pass; a
                        // SUCCESS resource whose body reports failure goes to the else branch.
                        if (userInfoResponse != null && userInfoResponse.isSuccess()) {
                            UserInfoData userInfoData = userInfoResponse.data;
                            if (userInfoData != null) {
                                // The returned user gets the guest id from the arguments as its
                                // ttUserId before the response is published to the activity-scoped
                                // LoginViewModel, where other screens can observe it.
                                userInfoData.ttUserId = ttUserId;
                            }
                            userInfoResponse.data = userInfoData;
                            //发送登录成功的livedata
                            if (getActivity() != null && ! getActivity().isFinishing()) {
                                (ViewModelProviders.of(getActivity()).get(LoginViewModel.class))
                                        .getLoginLiveData().setValue(userInfoResponse);
                            }

                            // Auto login is turned on only for a successful body; every failure
                            // path below turns it off.
                            SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, true, SdkCoreData.getInstance().getAppContext());
                            if(userInfoResponse.data != null) {
                                // A success body with null data still turns auto login on but
                                // saves no account.
                                new LoginAccountStore().saveLoginAccount(userInfoResponse.data);
                            }

                            //登录成功埋点上报
                            if (authType  == LoginConstants.MOBILE && userInfoData != null){
                                // Mobile logins report through the password or the verification
                                // code monitor, chosen by isPwdLogin; other types except 2 use the
                                // generic monitor with loginTypeName, and type 2 is not reported.
                                // The duration is end minus start, so a start of 1000 and an end
                                // of 1450 report 450.
                                if(isPwdLogin) {
                                    AuthMonitor.phonePasswordLoginSuccessMonitor(userInfoData.userId, requestEndTime - requestStartTime);
                                } else {
                                    AuthMonitor.phoneCodeLoginSuccessMonitor(userInfoData.userId, requestEndTime - requestStartTime);
                                }
                            }else if (authType != 2 && userInfoData != null){
                                if (userInfoData != null){
                                    AuthMonitor.authLoginSuccessMonitor(userInfoData.userId, loginTypeName, requestEndTime - requestStartTime);
                                }
                            }
                        } else {
                            if (userInfoResponse != null) {
                                String message = userInfoResponse.message;
                                // The server message is shown only when it is non-empty.
                                if (!TextUtils.isEmpty(message)) {
                                    PlatformDebug.showToast(SdkCoreData.getInstance().getAppContext(), message);
                                }
                            }
                            SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, false, SdkCoreData.getInstance().getAppContext());

                            // Failure reports follow the success branches: mobile splits by
                            // isPwdLogin, other types except 2 send the fixed code -100018 with
                            // the server code as a string, and all of them carry the
                            // bsdk_bind_visitor_cancel_fail tag.
                            if(authType == LoginConstants.MOBILE && userInfoResponse != null){
                                if (isPwdLogin){
                                    AuthMonitor.phonePasswordLoginFailMonitor(userInfoResponse.code,
                                            userInfoResponse.code + "",
                                            userInfoResponse.message,
                                            "bsdk_bind_visitor_cancel_fail");
                                }else {
                                    AuthMonitor.phoneCodeLoginFailMonitor(userInfoResponse.code,
                                            userInfoResponse.code + "",
                                            userInfoResponse.message,
                                            "bsdk_bind_visitor_cancel_fail");
                                }
                            } else if(authType != 2 && userInfoResponse != null) {
                                AuthMonitor.authLoginFailMonitor(-100018, userInfoResponse.code + "", userInfoResponse.message, loginTypeName, "bsdk_bind_visitor_cancel_fail");
                            }
                        }
                        break;

                    // ERROR is shown as a network error and reported with code -3000 through the
                    // generic monitor, whatever the login type, mobile included.
                    case ERROR:
                        if (getActivity() != null && ! getActivity().isFinishing()){
                            ((LoginActivity)getActivity()).dismissLoadingDialog();
                        }

                        Context appContext = SdkCoreData.getInstance().getAppContext();
                        PlatformDebug.showToast(appContext, appContext.getResources().getString(R.string.gsdk_account_network_error));

                        if(listResource != null) {
                            AuthMonitor.authLoginFailMonitor(-3000, "-3000", listResource.message, loginTypeName, "bsdk_bind_visitor_cancel_fail");
                        }

                        SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, false, SdkCoreData.getInstance().getAppContext());

                        break;
                }
            }
        });
    }

    private void observeVisitorBindResult(){
        // Handles the confirm-path bind result in the same way as observeLoginResult. It reports
        // through the guest-bind monitor and, on SUCCESS and ERROR, also sends the bind result to
        // analytics.
        bindVisitorViewModel.bindVisitor().observe(this, new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> listResource) {
                if (listResource == null) {
                    if (getActivity() != null && ! getActivity().isFinishing()){
                        ((LoginActivity)getActivity()).dismissLoadingDialog();
                    }

                    return;
                }

                switch (listResource.status) {
                    case SUCCESS:
                        long requestEndTime = System.currentTimeMillis();

                        if (getActivity() != null && ! getActivity().isFinishing()){
                            ((LoginActivity)getActivity()).dismissLoadingDialog();
                        }

                        UserInfoResponse userInfoResponse = listResource.data;
                        if (userInfoResponse != null && userInfoResponse.isSuccess()) {
                            UserInfoData userInfoData = userInfoResponse.data;
                            if (userInfoData != null) {
                                // As in the login path, the guest id is written into the user data
                                // before the response reaches the activity-scoped LoginViewModel.
                                userInfoData.ttUserId = ttUserId;
                            }
                            userInfoResponse.data = userInfoData;
                            //发送登录成功的livedata
                            if (getActivity() != null && ! getActivity().isFinishing()) {
                                (ViewModelProviders.of(getActivity()).get(LoginViewModel.class))
                                        .getLoginLiveData().setValue(userInfoResponse);
                            }

                            SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, true, SdkCoreData.getInstance().getAppContext());
                            if(userInfoResponse.data != null) {
                                new LoginAccountStore().saveLoginAccount(userInfoResponse.data);
                            }

                            //游客绑定成功埋点上报
                            if (userInfoData != null){
                                // The bind duration is end minus start in milliseconds, tagged
                                // with loginTypeName; unlike the login path, it does not depend on
                                // the login type.
                                AuthMonitor.authVisitorBindSuccessMonitor(userInfoData.userId, loginTypeName, requestEndTime - requestStartTime);
                            }
                            Analytics.sendVisitorBindSuccess(successFlag);

                        } else {
                            if (userInfoResponse != null) {
                                String message = userInfoResponse.message;
                                if (!TextUtils.isEmpty(message)) {
                                    // Failures here use the custom toast rather than
                                    // PlatformDebug.showToast.
                                    ToastUtil.showCustomToast(SdkCoreData.getInstance().getAppContext(), userInfoResponse.message);
                                }
                            }

                            SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, false, SdkCoreData.getInstance().getAppContext());
                            if(userInfoResponse != null) {
                                // The server code is passed as both code arguments.
                                AuthMonitor.authVisitorBindFailMonitor(userInfoResponse.code, userInfoResponse.code, userInfoResponse.message, loginTypeName);
                            }

                            // A failed body is still sent to analytics through
                            // sendVisitorBindSuccess, but with failFlag (2).
                            Analytics.sendVisitorBindSuccess(failFlag);
                        }
                        break;

                    case ERROR:
                        if (getActivity() != null && ! getActivity().isFinishing()){
                            ((LoginActivity)getActivity()).dismissLoadingDialog();
                        }

                        Context appContext = SdkCoreData.getInstance().getAppContext();
                        PlatformDebug.showToast(appContext, appContext.getResources().getString(R.string.gsdk_account_network_error));

                        if(listResource != null){
                            // Network errors send -3000 as both codes, and analytics also receives
                            // failFlag.
                            AuthMonitor.authVisitorBindFailMonitor(-3000, -3000, listResource.message, loginTypeName);
                        }

                        SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, false, SdkCoreData.getInstance().getAppContext());
                        Analytics.sendVisitorBindSuccess(failFlag);
                        break;
                }
            }
        });
    }

    /**
     * Gives the name used in monitor reports: mobile gives "password" or "verify_code" depending
     * on isPwdLogin; other types use the platform's name, or an empty string when no platform
     * matches.
     */
    private String getLoginTypeName(int loginType){
        if (loginType == LoginConstants.MOBILE){
            if (isPwdLogin){
                return "password";
            }else {
                return "verify_code";
            }

        }else {
            PlatformType platformType = LoginTypeUtils.getPlatformByUserType(loginType);
            return platformType != null? platformType.getPlatformName() : "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any loading dialog still showing when the view is torn down, for example after
        // navigating up during a request.
        if (getActivity() != null && ! getActivity().isFinishing()){
            ((LoginActivity)getActivity()).dismissLoadingDialog();
        }
    }
}
