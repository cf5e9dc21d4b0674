package com.bytedance.ttgame.module.pay;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.I18nPayInfo;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayResult;
import com.bytedance.ttgame.module.pay.api.ProductList;

import java.util.List;

import account.toutiao.PaymentService;

/** The pay module: Google Play payment through PaymentService (PipoPay), set up by init. */
public class PayService implements IPayService {
    private PaymentService paymentService;

    @Override
    public void init(Context context, PayConfig payConfig) {
        paymentService = new PaymentService(context.getApplicationContext(), payConfig);
    }

    @Override
    public void pay(Activity activity, I18nPayInfo payInfo, ICallback<PayResult> callback) {
        paymentService.pay(activity, payInfo, callback);
    }

    @Override
    public void queryProductDetails(List<String> productIds, ICallback<ProductList> callback) {
        paymentService.queryProductDetails(productIds, callback);
    }

    @Override
    public void setOnExtraPayCallback(ICallback<PayResult> callback) {
        paymentService.setOnExtraPayCallback(callback);
    }

    @Override
    public void release() {
        if (paymentService != null) {
            paymentService.release();
            paymentService = null;
        }
    }
}
