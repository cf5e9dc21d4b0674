package com.bytedance.ttgame.sdk.module.account.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

import java.util.List;

public interface ITTAccountService extends IService {

    void init(TTAccountConfig config);

    boolean isLogin();

    boolean isAutoLogin();

    TTUserInfo getUserInfo();

    void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback);

    void openVisitorBindPanel(Context context, ICallback<TTUserInfoResult> callback);

    void openSwitchAccountPanel(Context context, ICallback<TTUserInfoResult> callback);

    void loginWithoutUI(Context context, int loginWay, ICallback<TTUserInfoResult> callback);

    void autoLoginWithoutUI(ICallback<TTUserInfoResult> callback);

    void lastAccountLogin(ICallback<TTUserInfoResult> callback);

    void loginNoUIWithSuccessionCode(Context context, TTSuccessionCodeInfo codeInfo, ICallback<TTUserInfoResult> callback);

    void createSuccessionCode(ICallback<TTSuccessionCodeResult> callback);

    void getHistoryAccounts(ICallback<List<UserInfoData>> callback);

    void deleteHistoryAccount(UserInfoData userInfoData, ICallback<Boolean> callback);

    void switchAccountWithoutUI(UserInfoData userInfoData, ICallback<TTUserInfoResult> callback);

    void authBindWithoutUI(Context context, int loginWay, ICallback<TTUserInfoResult> callback);

    void unBindWithoutUI(Context context, int loginWay, ICallback<TTUserInfoResult> callback);

    void forceRebindWithoutUI(Context context, int type, int targetType, ICallback<TTUserInfoResult> callback);

    void connectAccount(Activity activity, int type, ICallback<TTUserInfoResult> callback);
}
