package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

import account.toutiao.ProductsResult;

public interface IProductsApi {

    @GET("gsdk/payment/products")
    Call<ProductsResult> fetchProducts(@AddCommonParam boolean useCommonArgs,
                                       @Query("channel_op") String channelOp,
                                       @Query("platform") String platform);
}
