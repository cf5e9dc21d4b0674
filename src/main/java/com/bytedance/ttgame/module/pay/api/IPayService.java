package com.bytedance.ttgame.module.pay.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IService;

import java.util.List;

public interface IPayService extends IService {
    void init(Context context, PayConfig payConfig);

    void pay(Activity activity, I18nPayInfo payInfo, ICallback<PayResult> callback);

    void queryProductDetails(List<String> productIds, ICallback<ProductList> callback);

    void setOnExtraPayCallback(ICallback<PayResult> callback);

    void release();
}
