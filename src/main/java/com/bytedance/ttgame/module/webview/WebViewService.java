package com.bytedance.ttgame.module.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.network.RetrofitService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

import g.main.AccountInfoHolder;
import g.main.UserInfoProvider;

/**
 * Shows a web page of the SDK (customer service) in WebViewActivity, telling it who is logged in; the SDK's
 * serverUrl setting sends it there as it does every request.
 */
public class WebViewService implements IWebViewService {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void setUserInfoProvider(UserInfoProvider provider) {
            AccountInfoHolder.setProvider(provider);
        }
    }

    @Override
    public void showWebView(Activity activity, String title, String url) {
        Uri.Builder uri = Uri.parse(RetrofitService.redirect(url)).buildUpon();
        UserInfoProvider provider = AccountInfoHolder.getProvider();
        if (provider != null && !TextUtils.isEmpty(provider.getUserId())) {
            uri.appendQueryParameter("user_id", provider.getUserId())
                .appendQueryParameter("platform", provider.getPlatformName());
        }
        activity.startActivity(new Intent(activity, WebViewActivity.class)
            .putExtra("title", title)
            .putExtra("url", uri.build().toString()));
    }
}
