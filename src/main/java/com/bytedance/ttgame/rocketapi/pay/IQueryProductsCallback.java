package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.module.pay.api.ProductInfo;

import java.util.List;

public interface IQueryProductsCallback {
    void onSuccess(List<ProductInfo> products);

    void onFailed(int code, String message);
}
