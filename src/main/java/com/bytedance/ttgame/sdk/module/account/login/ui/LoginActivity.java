package com.bytedance.ttgame.sdk.module.account.login.ui;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.navigation.NavController;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.TTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.LoginWithoutUIViewModel;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;
import com.bytedance.ttgame.sdk.module.ui.BaseGameActivity;

import account.main.SharedPrefUtil;
import account.toutiao.BindResponses;
import account.toutiao.LoginAccountStore;
import account.toutiao.LoginConstants;
import account.toutiao.LoginFlows;
import account.toutiao.LoginType;
import account.toutiao.LoginTypeUtils;
import account.toutiao.LoginViewModelFactory;
import account.toutiao.UserInfoConverter;

/**
 * The login panel: guest and the configured third parties; without UI it logs in with the one way it is given.
 * The account server's answer comes through LoginViewModel's login live data and ends in the opener's callback.
 */
public class LoginActivity extends BaseGameActivity {

    private static final String EXTRA_DESTINATION = "destination";
    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGS = "args";
    private static ICallback<TTUserInfoResult> pendingCallback;

    private LoginViewModel loginViewModel;
    private NavController navController;
    private int loginUserType;
    /** The callback of this activity's opener (a later opener's replaces pendingCallback while this one finishes). */
    private ICallback<TTUserInfoResult> openerCallback;

    /** Opens the panel, or, with a user type other than 0, logs in that way without it. */
    public static void start(Context context, int withoutUiType, ICallback<TTUserInfoResult> callback) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (withoutUiType != 0) {
            intent.putExtra(LoginConstants.IS_WITHOUT_UI, true);
            intent.putExtra(LoginConstants.WITHOUT_UI_TYPE, withoutUiType);
        }
        launch(context, intent, callback);
    }

    /**
     * Opens the SDK's activity on another screen: the fragment, at the navigation destination id, with args.
     * A login that the screen posts to LoginViewModel's login live data ends in callback, as the panel's does.
     */
    public static void startPanel(Context context, int destination, Class<? extends Fragment> fragment, Bundle args,
                                  ICallback<TTUserInfoResult> callback) {
        launch(context, new Intent(context, LoginActivity.class)
                .putExtra(EXTRA_DESTINATION, destination)
                .putExtra(EXTRA_FRAGMENT, fragment.getName())
                .putExtra(EXTRA_ARGS, args), callback);
    }

    /** Signs in with the third party and binds it to the logged-in account; force takes it from another account. */
    public static void startBind(Context context, int userType, boolean force, ICallback<TTUserInfoResult> callback) {
        launch(context, new Intent(context, LoginActivity.class)
                .putExtra(LoginConstants.IS_IN_BIND_PROCESS, true)
                .putExtra(LoginConstants.WITHOUT_UI_TYPE, userType)
                .putExtra(LoginConstants.WITHOUT_UI_FORCE_REBIND, force), callback);
    }

    private static void launch(Context context, Intent intent, ICallback<TTUserInfoResult> callback) {
        pendingCallback = callback;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openerCallback = pendingCallback;
        setContentView(R.layout.activity_login);
        loginViewModel = ViewModelProviders.of(this, new LoginViewModelFactory(new LoginAccountStore()))
                .get(LoginViewModel.class);
        navController = new NavController(this, R.id.my_nav_host_fragment)
                .addDestination(R.id.bind_guest, BindGuestFragment.class);
        loginViewModel.getLoginLiveData().observe(this, this::onLoginResult);

        String fragment = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (fragment != null) {
            findViewById(R.id.ll_login_panel).setVisibility(View.GONE);
            if (savedInstanceState == null) {
                int destination = getIntent().getIntExtra(EXTRA_DESTINATION, 0);
                try {
                    navController.addDestination(destination, (Class<? extends Fragment>) Class.forName(fragment));
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException(e);
                }
                navController.navigate(destination, getIntent().getBundleExtra(EXTRA_ARGS), null);
            }
            // the login buttons are still built, hidden, for the switch panel's add-account row
        }
        if (getIntent().getBooleanExtra(LoginConstants.IS_IN_BIND_PROCESS, false)) {
            findViewById(R.id.ll_login_panel).setVisibility(View.GONE);
            if (savedInstanceState == null) {
                LoginFlows.authBind(this, getIntent().getIntExtra(LoginConstants.WITHOUT_UI_TYPE, 0),
                        getIntent().getBooleanExtra(LoginConstants.WITHOUT_UI_FORCE_REBIND, false));
            }
            return;
        }
        if (getIntent().getBooleanExtra(LoginConstants.IS_WITHOUT_UI, false)) {
            findViewById(R.id.ll_login_panel).setVisibility(View.GONE);
            LoginWithoutUIViewModel state = ViewModelProviders.of(this).get(LoginWithoutUIViewModel.class);
            if (!state.isDealed()) {
                state.setDealed(true);
                loginUserType = getIntent().getIntExtra(LoginConstants.WITHOUT_UI_TYPE, LoginConstants.VISITOR);
                if (loginUserType == LoginConstants.VISITOR) {
                    LoginFlows.visitorLogin(this);
                } else {
                    LoginFlows.thirdAuthLogin(this, loginUserType, false);
                }
            }
            return;
        }

        LinearLayout types = findViewById(R.id.ll_login_types);
        for (LoginType type : LoginTypeUtils.getLoginTypes(LoginConstants.SocialConfig.sort)) {
            Button button = new Button(this);
            button.setText(type.getName());
            button.setCompoundDrawablesWithIntrinsicBounds(type.getIcon(), 0, 0, 0);
            button.setOnClickListener(v -> thirdPartyLogin(type.getUserType()));
            types.addView(button);
        }
        findViewById(R.id.btn_visitor_login).setOnClickListener(v -> {
            loginUserType = LoginConstants.VISITOR;
            LoginFlows.visitorLogin(this);
        });
    }

    /** Signs in with the third party; the account server may offer to bind the device's guest account to it. */
    private void thirdPartyLogin(int userType) {
        loginUserType = userType;
        showLoading();
        LiveData<Resource<VisitorStatusResponse>> status = loginViewModel.getVisitorStatus();
        status.observe(this, new Observer<Resource<VisitorStatusResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<VisitorStatusResponse> resource) {
                if (resource == null || resource.status == Resource.Status.LOADING) {
                    return;
                }
                status.removeObserver(this);
                boolean hasGuest = resource.data != null && resource.data.code == 0;
                LoginFlows.thirdAuthLogin(LoginActivity.this, userType, hasGuest);
            }
        });
    }

    public LoginViewModel getLoginViewModel() {
        return loginViewModel;
    }

    /** The guest login's answer: a success is kept as the device's latest account, then handed on as the login. */
    public void visitorLoginResult(Resource<UserInfoResponse> resource) {
        if (resource == null) {
            return;
        }
        if (resource.status == Resource.Status.LOADING) {
            showLoading();
            return;
        }
        dismissLoadingDialog();
        UserInfoResponse response = resource.data != null ? resource.data : BindResponses.failWithNetWorkError();
        if (response.code == 0 && response.data != null) {
            new LoginAccountStore().saveLoginAccount(response.data);
            SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, true, getApplicationContext());
        }
        loginViewModel.getLoginLiveData().setValue(response);
    }

    /** This panel has no password login. */
    public boolean isPwdLogin() {
        return false;
    }

    private void onLoginResult(UserInfoResponse response) {
        if (response == null) {
            return;
        }
        dismissLoadingDialog();
        if (response.code == 0 && response.data != null) {
            finishWith(true, TTAccountService.loginResult(response));
        } else if (BindResponses.isNeedBindVisitor(response.code) && response.data != null) {
            Bundle args = new Bundle();
            args.putLong(LoginConstants.TT_USER_ID, response.data.ttUserId);
            args.putInt("bind_way", loginUserType);
            args.putBoolean(LoginConstants.IS_PWD_LOGIN, isPwdLogin());
            findViewById(R.id.ll_login_panel).setVisibility(View.GONE);
            navController.navigate(R.id.bind_guest, args, null);
        } else {
            finishWith(false, new UserInfoConverter().errorData(response.code, response.message));
        }
    }

    private void finishWith(boolean success, TTUserInfoResult result) {
        finish();
        answer(success, result);
    }

    private void answer(boolean success, TTUserInfoResult result) {
        ICallback<TTUserInfoResult> callback = openerCallback;
        openerCallback = null;
        if (pendingCallback == callback) {
            pendingCallback = null;
        }
        if (callback != null) {
            if (success) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(result);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && pendingCallback != null && pendingCallback == openerCallback) {
            answer(false, new UserInfoConverter().errorData(-1, getString(R.string.gsdk_login_cancelled)));
        }
    }
}
