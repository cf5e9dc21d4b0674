/*
 * Declares the binding and device-session endpoints: bind or change bind, unbind, phone bind and
 * phone change, listing logged-in devices and logging a device out. Each method takes the
 * common-parameter flag plus a HashMap of arguments and returns LiveData around an ApiResponse.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import android.arch.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import account.toutiao.LogoutDeviceResponse;
import account.toutiao.QueryDeviceInfosResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.POST;

public interface AccountManagementApi {
    /**
     * The maps must be HashMap, not any Map, because the parameter type is declared that way;
     * their entries are sent as form fields.
     */
    @FormUrlEncoded
    @POST("sdk/bind/do_v3")
    LiveData<ApiResponse<UserInfoResponse>> bindOrChangeBind(@AddCommonParam boolean useCommonArgs,
                                                             @FieldMap HashMap<String,Object> params);
    @FormUrlEncoded
    @POST("sdk/bind/unbind")
    LiveData<ApiResponse<UserInfoResponse>> unBind(@AddCommonParam boolean useCommonArgs,
                                                   @FieldMap HashMap<String,Object> params);

    /**
     * Phone binding uses the sdk/bind/do path rather than do_v3, with the same argument and return
     * types.
     */
    @FormUrlEncoded
    @POST("sdk/bind/do")
    LiveData<ApiResponse<UserInfoResponse>> bindPhone(@AddCommonParam boolean useCommonArgs,
                                                   @FieldMap HashMap<String,Object> params);

    @FormUrlEncoded
    @POST("sdk/mobile/change")
    LiveData<ApiResponse<UserInfoResponse>>RebindPhone(@AddCommonParam boolean useCommonArgs,
                                                                    @FieldMap HashMap<String,Object> params);

    @GET("sdk/account/logon_device")
    LiveData<ApiResponse<QueryDeviceInfosResponse>> queryDeviceInfos(@AddCommonParam boolean useCommonArgs,
                                                                     @QueryMap HashMap<String,Object> params);

    @FormUrlEncoded
    @POST("sdk/account/logout_v2")
    LiveData<ApiResponse<LogoutDeviceResponse>> logoutDevice(@AddCommonParam boolean useCommonArgs,
                                                             @FieldMap HashMap<String, Object> params);

}
