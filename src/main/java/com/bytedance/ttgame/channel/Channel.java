package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.bytedance.ttgame.core.SdkEngine;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.utils.ProcessUtils;
import com.bytedance.ttgame.sdk.module.account.AccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.pojo.ConnectInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.google.gson.Gson;

import g.main.SchemeRouter;
import g.main.UserInfoProviderManager;
import g.main.AccountInfoHolder;
import g.main.UserInfoProvider;
import g.main.UserInfoProviderRegistry;
import account.toutiao.ToutiaoConfig;
import account.toutiao.LoginDelegate;
import account.toutiao.MinorLimitManager;
import account.toutiao.PayDelegate;
import account.toutiao.LoginTypeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Channel extends BaseChannel<ToutiaoConfig> {

    private final static String GSDK_INIT_TAG = "gsdk_init";

    private LoginDelegate loginDelegate;
    private PayDelegate mPayDelegate;

    @Override
    public void init(Context context, InitCallback callback, IService... services) {
        super.init(context, callback, services);

        tryAddClientUUid(context);
        if (config == null || config.extraConfig == null) {
            return;
        }

        //当前是否为主进程
        if (ProcessUtils.isInMainProcess(context)) {
            Gson gson = new Gson();
            ToutiaoConfig config = gson.fromJson(gson.toJson(this.config.extraConfig), ToutiaoConfig.class);
            accountInit(config.getAccount());
            loginDelegate = new LoginDelegate();

            initPay(context, config.getPay());
            mPayDelegate = new PayDelegate();
            mHandler.postDelayed(queryProducts, 2000);
            
            UserInfoProvider userInfoProvider = new UserInfoProvider() {
                public String getPlatformName() {
                    ITTAccountService accountService;
                    accountService = (ITTAccountService) ServiceManager.get()
                        .getService(ITTAccountService.class);
                    TTUserInfo userInfo = accountService.getUserInfo();

                    if (userInfo == null) {
                        return "";
                    } else {
                        return LoginTypeUtils.getPlatformNameByUserType(userInfo.getUserType());
                    }
                }

                public String getUserId() {
                    ITTAccountService accountService;
                    accountService = (ITTAccountService) ServiceManager.get()
                        .getService(ITTAccountService.class);
                    TTUserInfo userInfo = accountService.getUserInfo();

                    if (userInfo == null) {
                        return "";
                    } else {
                        return String.valueOf(userInfo.getUserId());
                    }
                }
            };
            
            AccountInfoHolder.setProvider(userInfoProvider);
            WebViewService.Companion.setUserInfoProvider(userInfoProvider);
            UserInfoProviderManager.instance.register(userInfoProvider);
            UserInfoProviderRegistry.register(userInfoProvider);
        }

        if (initWraper != null) {
            initWraper.channelInitFinished = true;
            if (initWraper.sdkInitFinished) {
                callback.onSuccess(new InitResult());
            }
        }
    }

    //初始化account 模块
    private static void accountInit(AccountConfig config) {

        TTAccountConfig accountConfig = new TTAccountConfig.Builder()
            .setGoogleAppId(config.getGoogleAppId())
            .setGoogleWebAppId(config.getGoogleWebAppId())
            .setLineChannelId(config.getLineChannelId())
            .setGooglePlatFormId(config.getGooglePlatFormId())
            .setFacebookPlatFormId(config.getFacebookPlatFormId())
            .setKakaoPlatFormId(config.getKakaoPlatFormId())
            .setVkPlatFormId(config.getVkPlatFormId())
            .setLinePlatFormId(config.getLinePlatFormId())
            .setFacebook_friend_permission(config.isFacebook_friend_permission())
            .setSort(config.getSort())
            .setTwitterPlatFormId(config.getTwitterPlatFormId())
            .setTwitterKey(config.getTwitterKey())
            .setTwitterSecret(config.getTwitterSecret())
            .build();

        ITTAccountService accountService;
        accountService = (ITTAccountService) Rocket.getInstance().
            getComponent(ITTAccountService.class);
        accountService.init(accountConfig);
    }

    private static void initPay(Context context, PayConfig payConfig) {
        Rocket.getInstance().getComponent(IPayService.class)
            .init(context, payConfig);
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        super.login(activity, callback);
        if (loginDelegate != null) {
            loginDelegate.login(activity, callback);
        }
    }

    public void bindUser(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if(!isLogin() && null != activity){
            Toast.makeText(activity,activity.getString(R.string.gsdk_pay_not_login),Toast.LENGTH_SHORT).show();
            return;
        }
        if (loginDelegate != null) {
            loginDelegate.bindUser(activity, callback);
        }
    }

    public void switchLogin(final Activity activity, final ISwitchCallback<UserInfoResult> callback) {
        if(!isLogin() && null != activity){
            Toast.makeText(activity,activity.getString(R.string.gsdk_pay_not_login),Toast.LENGTH_SHORT).show();
            return;
        }
        logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                if (null != callback) {
                    callback.onLogout(userInfoResult);
                    if (loginDelegate != null) {
                        loginDelegate.switchLogin(activity, callback);
                    }
                }
            }

            @Override
            public void onFailed(@Nullable UserInfoResult userInfoResult) {
                if (null != callback) {
                    callback.onLogout(userInfoResult);
                }
            }
        });
    }

    public boolean isLogin() {
        return loginDelegate != null && loginDelegate.isLogin();
    }

    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {

        if(payInfo == null){
            RocketPayResult channelErrorPayResult = RocketPayResult.newChannelErrorPayResult(-1, "empty request");
            if (callback != null) {
                callback.onFailed(channelErrorPayResult);
            }
            return;
        }

        if (mPayDelegate != null) {
            mPayDelegate.pay(activity, payInfo, callback);
        }
    }

    public void registerExtraPayCallback(IPayCallback<RocketPayResult> callback) {
        if (mPayDelegate != null) {
            mPayDelegate.registerExtraPayCallback(callback);
        }
    }

    public void queryGoods(Context context, QueryGoodsParams params,
        IPayCallback<RocketGoods> callback) {
        if (mPayDelegate != null) {
            mPayDelegate.queryGoodsWithActivity(context, params,
                callback);
        }
    }

    public void payOnSuccess(Activity activity, String s,
        IPayCallback<RocketPayResult> callback) {

    }

    public void queryProducts(List<String> pids,IQueryProductsCallback callback) {
        if(mPayDelegate != null){
            mPayDelegate.queryProductDetails(pids,callback);
        }
    }

    public void changeLanguage(Context context, String language) {
        SdkEngine.getInstance().changeLanguage(context, language);
    }

    public <T> T getComponent(Class<T> cls) {
        return SdkEngine.getInstance().getComponent(cls);
    }

    @Override
    public void loginNoUI(Activity activity, int platform,
        IAccountCallback<UserInfoResult> callback) {
        super.loginNoUI(activity, platform, callback);
        if (loginDelegate != null) {
            loginDelegate.loginWithoutUI(activity, platform, callback);
        }
    }

    public void getHistoryAccount(final IAccountCallback<List<ExtraData>> callback) {
        if(loginDelegate == null){
            return;
        }

        loginDelegate.getHistoryAccounts(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(@Nullable List<UserInfoData> result) {
                if (null != callback) {
                    callback.onSuccess(dataAdapter(result));
                }
            }

            @Override
            public void onFailed(@Nullable List<UserInfoData> result) {
                if (null != callback) {
                    callback.onFailed(dataAdapter(result));
                }
            }
        });

    }

    public void deleteHistoryAccount(long userId, final IAccountCallback<Boolean> callback) {
        if(loginDelegate == null){
            return;
        }

        loginDelegate.deleteHistoryAccount(userId, new ICallback<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean result) {
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(@Nullable Boolean result) {
                if (null != callback) {
                    callback.onFailed(result);
                }
            }
        });
    }

    public void switchAccountNoUI(final long userId, final ISwitchCallback<UserInfoResult> callback) {
        if(!isLogin() && SdkCoreData.getInstance().getAppContext() !=null){
            Toast.makeText(SdkCoreData.getInstance().getAppContext(),
                SdkCoreData.getInstance().getAppContext().getString(R.string.gsdk_pay_not_login),Toast.LENGTH_SHORT).show();
            return;
        }
        IAccountCallback<UserInfoResult> loginCallback = new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                if (null != callback) {
                    if (loginDelegate != null) {
                        callback.onLogout(result);
                        loginDelegate.switchAccount(userId, new IAccountCallback<UserInfoResult>() {
                            @Override
                            public void onSuccess(@Nullable UserInfoResult result) {
                                callback.onSuccess(result);
                            }

                            @Override
                            public void onFailed(@Nullable UserInfoResult result) {
                                callback.onFailed(result);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(@Nullable UserInfoResult result) {
                if (null != callback) {
                    callback.onLogout(result);
                }
            }
        };
        logout(SdkCoreData.getInstance().getAppContext(), loginCallback);

    }

    public boolean isCanAutoLoginNoUI() {
        return loginDelegate != null && loginDelegate.isAutoLogin();
    }

    @Override
    public void autoLoginNoUI(IAccountCallback<UserInfoResult> callback) {
        super.autoLoginNoUI(callback);
        if (loginDelegate != null && loginDelegate.isAutoLogin()) {
            loginDelegate.autoLoginWithoutUI(callback);
        } else {
            UserInfoResult result = new UserInfoResult();
            result.code = -16000;
            callback.onFailed(result);
        }

    }

    public void authBindNoUI(Activity activity, int authBind,
        IAccountCallback<UserInfoResult> callback) {
        if(!isLogin() && SdkCoreData.getInstance().getAppContext() !=null){
            Toast.makeText(SdkCoreData.getInstance().getAppContext(),
                SdkCoreData.getInstance().getAppContext().getString(R.string.gsdk_pay_not_login),Toast.LENGTH_SHORT).show();
            return;
        }
        if (loginDelegate != null) {
            loginDelegate.authBind(activity, authBind, callback);
        }
    }

    public void unBindNoUI(Activity activity, int authBind,
        IAccountCallback<UserInfoResult> callback) {
        if(!isLogin() && SdkCoreData.getInstance().getAppContext() !=null){
            Toast.makeText(SdkCoreData.getInstance().getAppContext(),
                SdkCoreData.getInstance().getAppContext().getString(R.string.gsdk_pay_not_login),Toast.LENGTH_SHORT).show();
            return;
        }
        if (loginDelegate != null) {
            loginDelegate.unBind(activity, authBind, callback);
        }
    }

    public void createSuccessionCode(IAccountCallback<SuccessionCodeResult> callback) {
        if (loginDelegate != null) {
            loginDelegate.createSuccessionCode(callback);
        }
    }

    @Override
    public void loginNoUIWithSuccessionCode(Context context, SuccessionCodeInfo successinCodeInfo,
        IAccountCallback<UserInfoResult> callback) {
        super.loginNoUIWithSuccessionCode(context, successinCodeInfo, callback);
        if (loginDelegate != null) {
            loginDelegate.loginNoUIWithSuccessionCode(context, successinCodeInfo, callback);
        }
    }

    public void forceRebindNoUI(Activity activity, int platform, int rebindType,
        IAccountCallback<UserInfoResult> callback) {
        if (loginDelegate != null) {
            loginDelegate.forceRebindNoUI(activity, platform, rebindType, callback);
        }
    }

    @Override
    public void lastAccountLogin(IAccountCallback<UserInfoResult> callback) {
        super.lastAccountLogin(callback);
        if (loginDelegate != null) {
            loginDelegate.lastAccountLogin(callback);
        }
    }

    public void connectAccount(Activity activity,int connectedUserId, IAccountCallback<UserInfoResult> callback) {
        if (loginDelegate != null) {
            loginDelegate.connectAccount(activity,connectedUserId, callback);
        }
    }

    private List<ExtraData> dataAdapter(List<UserInfoData> result) {
        if(null == result){
            return null;
        }
        List<ExtraData> extraDataList = new ArrayList<>();
        for(int i = 0;i<result.size();i++){
            ExtraData data = new ExtraData();
            UserInfoData userInfoData = result.get(i);

            data.setAvatarUrl(userInfoData.avatarUrl);
            data.setUserId(userInfoData.userId);
            data.setBound(userInfoData.isBound);
            data.setLoginTime(userInfoData.loginTime);
            data.setTtUserId(userInfoData.ttUserId);
            data.setNickname(userInfoData.nickname);
            data.setHasPwd(userInfoData.hasPwd);
            data.setToken(userInfoData.token);
            data.setVerified(userInfoData.isVerified);
            data.setUserType(userInfoData.userType);
            if (userInfoData.connect_infos == null || userInfoData.connect_infos.isEmpty()) {
                //do nothing
            } else {
                data.setI18nBindData(getI18nBindInfos(userInfoData.connect_infos));
            }
            extraDataList.add(data);
        }

        return extraDataList;
    }

    public void setMinorLimit(final String token, final String minorToken,String libraUrl,final IMinorsCallback callback) {
        MinorLimitManager.setMinorLimit(token,minorToken,libraUrl,callback);
    }

    public void getMinorLimit(final String token,String libraUrl,final IMinorsCallback callback) {
        MinorLimitManager.getMinorLimit(token,libraUrl,callback);
    }

    public void onRelease() {
        if (mPayDelegate != null) {
            mPayDelegate.release();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(queryProducts);
        }
    }



    private Handler mHandler = new Handler();
    Runnable queryProducts = new Runnable() {
        @Override
        public void run() {
            if (mPayDelegate != null) mPayDelegate.fetchProducts();
        }
    };

    public void initOnHomeActivity(Context context) {
        if ((((Activity) context).getIntent().getData() != null)
            && (((Activity) context).getIntent().getData().getScheme().equals("snssdk" + SdkCoreData
            .getInstance().getConfig().appId))) {
            SchemeRouter.route(context, ((Activity) context).getIntent().getData().toString()).open();
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
    }

    /**
     * 添加client_uuid
     * @param context
     */
    private void tryAddClientUUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tt_game", Context.MODE_PRIVATE);
        String clientUuid = sp.getString("client_uuid", null);
        if (clientUuid == null) {
            sp.edit().putString("client_uuid", UUID.randomUUID().toString()).commit();
        }
    }

    private List<ExtraBindData> getI18nBindInfos(List<ConnectInfoData> list) {
        if(list == null || list.isEmpty()){
            return null;
        }else {
            List<ExtraBindData> extraBindDatas = new ArrayList<>();
            for(int i =0;i<list.size();i++){
                ExtraBindData extraBindData = new ExtraBindData();
                extraBindData.user_type = list.get(i).user_type;
                extraBindData.userId = list.get(i).puid;
                extraBindData.nickname = list.get(i).nickname;
                extraBindData.avatar_url = list.get(i).avatar_url;
                extraBindDatas.add(extraBindData);
            }
            return extraBindDatas;
        }
    }
}
