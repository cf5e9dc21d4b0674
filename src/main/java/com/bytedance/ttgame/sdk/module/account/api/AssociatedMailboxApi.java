/*
 * Declares two form-encoded POST calls for the email flow: one sends a verification code and the
 * other binds an email to the account. Each call sends the map as form fields, uses the boolean to
 * decide whether common parameters are added, and delivers the user info response through
 * LiveData.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import android.arch.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AssociatedMailboxApi {
    /**
     * 邮箱验证码处理接口
     */
    @FormUrlEncoded
    @POST("sdk/email/send_code")
    LiveData<ApiResponse<UserInfoResponse>> sendEmailCode(@AddCommonParam boolean useCommonArgs,
                                                          @FieldMap HashMap<String, String> params);
    /**
     *绑定邮箱
     */
    @FormUrlEncoded
    @POST("sdk/email/bind")
    LiveData<ApiResponse<UserInfoResponse>> bindEmail(@AddCommonParam boolean useCommonArgs,
                                                          @FieldMap HashMap<String, String> params);
}
