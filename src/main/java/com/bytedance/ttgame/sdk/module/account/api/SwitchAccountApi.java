/*
 * Declares a GET call for switching accounts. Its address comes from the Url parameter at call
 * time rather than from the annotation. The query map becomes query parameters and the header list
 * adds request headers. The extra info object is passed to the HTTP layer with the request, the
 * boolean decides whether common parameters are added, and the switch response arrives through
 * LiveData.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import android.arch.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;

import account.main.NameValuePair;

import java.util.List;
import java.util.Map;

public interface SwitchAccountApi {

    @GET
    LiveData<ApiResponse<TTSwitchAccountResponse>> ttSwitchAccount(@AddCommonParam boolean useCommonArgs,
                                                                      @Url String url,
                                                                      @QueryMap Map<String, String> queryMap,
                                                                      @HeaderList List<NameValuePair> headerList,
                                                                      @ExtraInfo Object object);
}
