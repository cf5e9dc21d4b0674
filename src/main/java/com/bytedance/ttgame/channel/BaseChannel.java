package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.network.RetrofitService;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.pay.PayService;
import com.bytedance.ttgame.module.secure.SecureService;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.rocketapi.SdkConfig;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.sdk.module.account.TTAccountService;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import account.toutiao.AccountManager;

/**
 * The SDK side of a channel. T is the channel's own config type, which the subclass reads from
 * {@code config.extraConfig}. The host sets its {@link SdkConfig} with {@link #setConfig} before {@link #init}.
 */
public abstract class BaseChannel<T> {

    protected SdkConfig config;
    protected InitWraper initWraper;
    private final AccountManager accountManager = new AccountManager();

    public static class InitWraper {
        public boolean channelInitFinished;
        public boolean sdkInitFinished;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    public void init(Context context, InitCallback callback, IService... services) {
        if (config == null) {
            InitResult result = new InitResult();
            result.code = -1;
            result.message = "no SdkConfig: call setConfig before init";
            callback.onFailed(result);
            return;
        }
        SdkCoreData.getInstance().init(context.getApplicationContext(), config);

        ServiceManager manager = ServiceManager.get();
        manager.register(new RetrofitService());
        manager.register(new WebViewService());
        manager.register(new SecureService());
        manager.register(new TTAccountService());
        manager.register(new PayService());
        for (IService service : services) {
            manager.register(service);
        }

        initWraper = new InitWraper();
        initWraper.sdkInitFinished = true;
    }

    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
    }

    public void loginNoUI(Activity activity, int platform, IAccountCallback<UserInfoResult> callback) {
    }

    public void autoLoginNoUI(IAccountCallback<UserInfoResult> callback) {
    }

    public void lastAccountLogin(IAccountCallback<UserInfoResult> callback) {
    }

    public void loginNoUIWithSuccessionCode(Context context, SuccessionCodeInfo successionCodeInfo,
        IAccountCallback<UserInfoResult> callback) {
    }

    public void logout(Context context, IAccountCallback<UserInfoResult> callback) {
        accountManager.logout(context, callback);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
    }
}
