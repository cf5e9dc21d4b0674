package com.bytedance.ttgame.sdk.module.account;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.sdk.module.account.accountmanager.AccountBindFragment;
import com.bytedance.ttgame.sdk.module.account.accountmanager.viewmodel.AccountManagementViewModel;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.SecondaryLoginViewModel;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.switchaccount.SwitchAccountFragment;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import account.main.SharedPrefUtil;
import account.toutiao.AccountCallback;
import account.toutiao.AccountEntity;
import account.toutiao.AccountRepository2;
import account.toutiao.AccountRepositoryImpl;
import account.toutiao.AuthorizeServiceProvider;
import account.toutiao.BindResponses;
import account.toutiao.CreateCodeResponse;
import account.toutiao.GsonHolder;
import account.toutiao.LoginAccountStore;
import account.toutiao.LoginConstants;
import account.toutiao.PassportLoginManager;
import account.toutiao.SecondaryLoginRepository;
import account.toutiao.SecondaryLoginViewModelFactory;
import account.toutiao.UserInfoConverter;

/** The account module's service (ITTAccountService), registered by the SDK at init. */
public class TTAccountService implements ITTAccountService {

    private final UserInfoConverter converter = new UserInfoConverter();

    @Override
    public void init(TTAccountConfig config) {
        LoginConstants.SocialConfig.sGoogleAppId = config.googleAppId;
        LoginConstants.SocialConfig.sGoogleWebAppId = config.googleWebAppId;
        LoginConstants.SocialConfig.sLineChannelId = config.lineChannelId;
        LoginConstants.SocialConfig.sTwitterKey = config.twitterKey;
        LoginConstants.SocialConfig.sTwitterSecret = config.twitterSecret;
        LoginConstants.SocialConfig.facebook_friend_permission = config.facebook_friend_permission;
        LoginConstants.SocialConfig.sort = config.sort;
        LoginConstants.SocialConfig.googlePlatFormId = config.googlePlatFormId;
        LoginConstants.SocialConfig.facebookPlatFormId = config.facebookPlatFormId;
        LoginConstants.SocialConfig.twitterPlatFormId = config.twitterPlatFormId;
        LoginConstants.SocialConfig.linePlatFormId = config.linePlatFormId;
        LoginConstants.SocialConfig.kakaoTalkPlatFormId = config.kakaoPlatFormId;
        LoginConstants.SocialConfig.vkPlatFormId = config.vkPlatFormId;
        AuthorizeServiceProvider.provideAuthorizeService().init(SdkCoreData.getInstance().getAppContext());
    }

    @Override
    public boolean isLogin() {
        return getUserInfo() != null && !TextUtils.isEmpty(GameSdkConfig.getUniqueId());
    }

    @Override
    public boolean isAutoLogin() {
        return SharedPrefUtil.getBoolean(LoginConstants.IS_AUTO_LOGIN, SdkCoreData.getInstance().getAppContext());
    }

    @Override
    public TTUserInfo getUserInfo() {
        return PassportLoginManager.getInstance().getTTUserInfo();
    }

    @Override
    public void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback) {
        LoginActivity.start(context, 0, callback);
    }

    @Override
    public void loginWithoutUI(Context context, int loginWay, ICallback<TTUserInfoResult> callback) {
        LoginActivity.start(context, loginWay, callback);
    }

    @Override
    public void autoLoginWithoutUI(ICallback<TTUserInfoResult> callback) {
        lastAccountLogin(callback);
    }

    /** Logs the device's latest account in again with its token. */
    @Override
    public void lastAccountLogin(ICallback<TTUserInfoResult> callback) {
        AccountRepository2.getInstance().queryLatest(new AccountCallback() {
            @Override
            public void onSuccess(AccountEntity accountEntity) {
                UserInfoData data = GsonHolder.gson.fromJson(accountEntity.info, UserInfoData.class);
                SecondaryLoginViewModel viewModel = new SecondaryLoginViewModelFactory(new SecondaryLoginRepository())
                        .create(SecondaryLoginViewModel.class);
                whenDone(viewModel.secondLoginResult(), resource -> answerLogin(resource, callback));
                viewModel.startSecondLogin(data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailed(converter.errorData(code, message));
            }
        });
    }

    @Override
    public void getHistoryAccounts(ICallback<List<UserInfoData>> callback) {
        whenDone(new AccountRepositoryImpl().loadHistoryAccounts(), resource -> {
            if (resource.status == Resource.Status.SUCCESS) {
                callback.onSuccess(resource.data);
            } else {
                callback.onFailed(resource.data);
            }
        });
    }

    @Override
    public void deleteHistoryAccount(UserInfoData userInfoData, ICallback<Boolean> callback) {
        whenDone(new AccountRepositoryImpl().deleteUserAccount(userInfoData), resource -> {
            if (resource.status == Resource.Status.SUCCESS && resource.data != null) {
                callback.onSuccess(true);
            } else {
                callback.onFailed(false);
            }
        });
    }

    /** The switch panel's pick of the account, made at once with the panel hidden (PassportLoginManager.switchAccountResult). */
    @Override
    public void switchAccountWithoutUI(UserInfoData userInfoData, ICallback<TTUserInfoResult> callback) {
        Bundle args = new Bundle();
        args.putLong(LoginConstants.TO_USER_ID, userInfoData.userId);
        LoginActivity.startPanel(SdkCoreData.getInstance().getAppContext(), R.id.switch_account, SwitchAccountFragment.class, args, callback);
    }

    @Override
    public void openVisitorBindPanel(Context context, ICallback<TTUserInfoResult> callback) {
        LoginActivity.startPanel(context, R.id.bind_account, AccountBindFragment.class, null, callback);
    }

    @Override
    public void openSwitchAccountPanel(Context context, ICallback<TTUserInfoResult> callback) {
        LoginActivity.startPanel(context, R.id.switch_account, SwitchAccountFragment.class, null, callback);
    }

    @Override
    public void loginNoUIWithSuccessionCode(Context context, TTSuccessionCodeInfo codeInfo, ICallback<TTUserInfoResult> callback) {
        Map<String, Object> params = new HashMap<>();
        if (codeInfo != null) {
            params.put(LoginConstants.SUCCESSION_ID, codeInfo.succession_id);
            params.put(LoginConstants.SUCCESSION_CODE, codeInfo.succession_code);
        }
        whenDone(new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return LoginAccountStore.api().codeLogin(true, params);
            }
        }.asLiveData(), resource -> answerLogin(resource, callback));
    }

    @Override
    public void createSuccessionCode(ICallback<TTSuccessionCodeResult> callback) {
        Map<String, Object> params = new HashMap<>();
        TTUserInfo user = getUserInfo();
        if (user != null) {
            params.put(LoginConstants.TOKEN, user.getToken());
        }
        whenDone(new NetworkOnlyBoundResource<CreateCodeResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CreateCodeResponse>> createCall() {
                return LoginAccountStore.api().createCode(true, params);
            }
        }.asLiveData(), resource -> {
            TTSuccessionCodeResult result = new TTSuccessionCodeResult();
            CreateCodeResponse response = resource.data;
            result.code = response != null ? response.code : -3000;
            result.message = response != null ? response.message : resource.message;
            result.data = response != null && response.data != null ? response.data : new TTSuccessionCodeInfo(null, null);
            if (result.code == 0 && response.data != null) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(result);
            }
        });
    }

    @Override
    public void authBindWithoutUI(Context context, int loginWay, ICallback<TTUserInfoResult> callback) {
        LoginActivity.startBind(context, loginWay, false, callback);
    }

    @Override
    public void unBindWithoutUI(Context context, int loginWay, ICallback<TTUserInfoResult> callback) {
        AccountManagementViewModel viewModel = new AccountManagementViewModel();
        whenDone(viewModel.getUnBindData(), resource -> answerLogin(resource, callback));
        viewModel.startUnBind(bindParams(loginWay));
    }

    /** The bind server's parameters: the logged-in account's token and the third party's user type. */
    public static HashMap<String, Object> bindParams(int userType) {
        HashMap<String, Object> params = new HashMap<>();
        TTUserInfo user = PassportLoginManager.getInstance().getTTUserInfo();
        if (user != null) {
            params.put(LoginConstants.TOKEN, user.getToken());
        }
        params.put(LoginConstants.USER_TYPE, userType);
        return params;
    }

    @Override
    public void forceRebindWithoutUI(Context context, int type, int targetType, ICallback<TTUserInfoResult> callback) {
        LoginActivity.startBind(context, type, true, callback);
    }

    @Override
    public void connectAccount(Activity activity, int type, ICallback<TTUserInfoResult> callback) {
        authBindWithoutUI(activity, type, callback);
    }

    /** The logged-in user of an account server's login answer: kept as the current user and handed out. */
    public static TTUserInfoResult loginResult(UserInfoResponse response) {
        PassportLoginManager manager = PassportLoginManager.getInstance();
        manager.setTTUserInfo(manager.adapt(response.data));
        UserInfoConverter converter = new UserInfoConverter();
        converter.updateHeaders(response.data);
        return converter.convertToTTUserInfo(response);
    }

    private void answerLogin(Resource<UserInfoResponse> resource, ICallback<TTUserInfoResult> callback) {
        UserInfoResponse response = resource.data;
        Context context = SdkCoreData.getInstance().getAppContext();
        if (response != null && response.code == 0 && response.data != null) {
            new LoginAccountStore().saveLoginAccount(response.data);
            SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, true, context);
            callback.onSuccess(loginResult(response));
        } else if (response != null) {
            if (BindResponses.isTokenError(response.code)) {
                SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, false, context);
            }
            callback.onFailed(converter.errorData(response.code, response.message));
        } else {
            callback.onFailed(converter.errorData(-3000, resource.message));
        }
    }

    /** Hands the resource's first answer that is not LOADING to the consumer. */
    private static <T> void whenDone(LiveData<Resource<T>> liveData, Consumer<Resource<T>> consumer) {
        liveData.observeForever(new Observer<Resource<T>>() {
            @Override
            public void onChanged(@Nullable Resource<T> resource) {
                if (resource == null || resource.status == Resource.Status.LOADING) {
                    return;
                }
                liveData.removeObserver(this);
                consumer.accept(resource);
            }
        });
    }
}
