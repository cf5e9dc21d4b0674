/*
 * Declares a single form-encoded POST call that logs the account off. It sends the given map as
 * form fields and returns the base response through LiveData, with the boolean deciding whether
 * common parameters are added.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import android.arch.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.BaseResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.POST;

public interface LogOffApi {

    @POST("sdk/account/log_off")
    @FormUrlEncoded
    LiveData<ApiResponse<BaseResponse>> logOff(@AddCommonParam boolean useCommonArgs,
                                               @FieldMap Map<String, Object> params);
}
