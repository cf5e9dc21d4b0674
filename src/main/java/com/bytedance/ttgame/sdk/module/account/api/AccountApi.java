/*
 * Declares the login-related HTTP endpoints as Retrofit-style methods: automatic re-login, account
 * login, guest login and guest status, verification-code creation and code login. Every call takes
 * a useCommonArgs flag that decides through @AddCommonParam whether shared request parameters are
 * added, and the map arguments become form fields. All but one return LiveData wrapping an
 * ApiResponse.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import android.arch.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import account.toutiao.CreateCodeResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AccountApi {

    /**
     * The _v2 variants differ from the plain ones only by path; both pairs share the same argument
     * and return types.
     */
    @POST("sdk/account/auto_login_v2")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> secondLoginCn(@AddCommonParam boolean useCommonArgs,@FieldMap Map<String, Object> params);

    @POST("sdk/account/auto_login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> secondLogin(@AddCommonParam boolean useCommonArgs,@FieldMap Map<String, Object> params);

    /**
     * Login and guest-login maps take Integer values, unlike the Object maps of the auto-login and
     * code endpoints.
     */
    @POST("sdk/account/login_v2")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> loginCn(@AddCommonParam boolean useCommonArgs,@FieldMap Map<String, Integer> params);

    @POST("sdk/account/login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> login(@AddCommonParam boolean useCommonArgs,@FieldMap Map<String, Integer> params);

    /**
     * 游客登录接口
     */
    @POST("sdk/account/visitor_login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>>  visitorLogin(@AddCommonParam boolean useCommonArgs,@FieldMap Map<String, Integer> params);

    /**
     * 检测游客登录态
     */
    @GET("sdk/account/visitor_status")
    LiveData<ApiResponse<VisitorStatusResponse>>  visitorStatus(@AddCommonParam boolean useCommonArgs);

    /**
     * 创建验证码
     */
    @FormUrlEncoded
    @POST("/sdk/account/create_code")
    LiveData<ApiResponse<CreateCodeResponse>> createCode(@AddCommonParam boolean useCommonArgs,
                                                         @FieldMap Map<String, Object> params);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("sdk/account/code_login")
    LiveData<ApiResponse<UserInfoResponse>> codeLogin(@AddCommonParam boolean useCommonArgs,
                                                      @FieldMap Map<String, Object> params);

    /**
     * Same path as loginCn but returns a Call, so the caller decides whether to execute it
     * synchronously or enqueue it, without LiveData or an ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("sdk/account/login_v2")
    Call<UserInfoResponse> loginCnNoUi(@AddCommonParam boolean useCommonArgs,
                                 @FieldMap Map<String, Integer> params);
}
