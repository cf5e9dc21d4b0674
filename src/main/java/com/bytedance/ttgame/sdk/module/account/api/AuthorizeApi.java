/*
 * Sends passport requests to a caller-supplied URL and returns the raw response body as a String.
 * The POST form sends string fields plus a header list; the GET form sends query parameters,
 * headers and an extra info object.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import account.main.NameValuePair;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthorizeApi {

    @POST
    @FormUrlEncoded
    Call<String> ttAccountWithPassportPost(@AddCommonParam boolean useCommonArgs,
                                                @Url String url,
                                                @HeaderList List<NameValuePair> headers,
                                                @FieldMap Map<String, String> params);

    /**
     * Parameters are ordered differently from the POST method: URL, query map, headers, then extra
     * info.
     */
    @GET
    Call<String> ttAccountWithPassportGet(@AddCommonParam boolean useCommonArgs,
                                               @Url String url,
                                               @QueryMap Map<String, String> params,
                                               @HeaderList List<NameValuePair> headers,
                                               @ExtraInfo Object info);
}
