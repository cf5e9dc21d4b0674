/*
 * Declares two HTTP calls on the single path gsdk/payment/minors, both keyed by country, open id
 * and server id and both returning a Call of MinorsLimitResponse.
 */
package com.bytedance.ttgame.channel.minors

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query

import account.toutiao.MinorsLimitResponse

interface IMinorsApi {

    /**
     * Arguments are nullable and travel as form fields in the body, together with content.
     */
    @FormUrlEncoded
    @POST("gsdk/payment/minors")
    fun setMinorsLimit(
        @Field("country") country: String?,
        @Field("sdk_open_id") sdk_open_id: String?,
        @Field("server_id") server_id: String?,
        @Field("content") content: String?
    ): Call<MinorsLimitResponse>


    /**
     * Same keys as URL query parameters, non-null here, with no content sent.
     */
    @GET("gsdk/payment/minors")
    fun getMinorsLimit(
        @Query("country") country: String,
        @Query("sdk_open_id") sdkOpenId: String,
        @Query("server_id") serverId: String
    ): Call<MinorsLimitResponse>

}
