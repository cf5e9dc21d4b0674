/*
 * Sends and reads a minors limit setting for a given country and server, and reports each outcome
 * through an optional IMinorsCallback. Both functions build a Retrofit client for the SDK server
 * URL, add GameSdkConfig's unique id to the request and enqueue the call without blocking. A
 * successful body goes to onSuccess, and anything else goes to onFailed. The JvmName annotation
 * makes Java callers see these functions as static methods of MinorLimitManager.
 */
@file:JvmName("MinorLimitManager")
package account.toutiao

import com.bytedance.retrofit2.Call
import com.bytedance.ttgame.channel.minors.IMinorsApi
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig

import account.main.Callback as Callback2
import account.main.Response

fun setMinorLimit(country: String, serverId: String, content: String, callback: IMinorsCallback?) {

    // A new Retrofit instance is created on every call; nothing here caches it between requests.
    val minorsApi = ServiceManager.get().getService(IRetrofitService::class.java)
        .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(
            IMinorsApi::class.java
        )

    minorsApi.setMinorsLimit(country, GameSdkConfig.getUniqueId(), serverId, content)
        .enqueue(object : Callback2<MinorsLimitResponse> {
            override fun onFailure(call: Call<MinorsLimitResponse>?, t: Throwable?) {
                // A transport failure has no body, so it reports code -1 with the throwable's
                // message, which may be null.
                callback?.onFailed(-1, t?.localizedMessage)
            }

            override fun onResponse(
                call: Call<MinorsLimitResponse>?,
                response: Response<MinorsLimitResponse>?
            ) {
                val body = response?.body()
                // A missing body and a body whose isSuccess() is false both take the failure
                // branch.
                if (body != null && body.isSuccess()) {
                    // Setting the limit returns no payload, so success passes null.
                    callback?.onSuccess(null)
                } else {
                    // For example, a null body gives onFailed(-1, "unknown message").
                    val errorCode = body?.code ?: -1
                    val errorMessage = body?.message ?: "unknown message"
                    callback?.onFailed(errorCode, errorMessage)
                }
            }

        })

}

fun getMinorLimit(country: String, serverId: String, callback: IMinorsCallback?) {

    val retrofit = ServiceManager.get().getService(IRetrofitService::class.java)
        .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)

    val minorsApi = retrofit.create(IMinorsApi::class.java)

    val getMinorsLimit = minorsApi.getMinorsLimit(country, GameSdkConfig.getUniqueId(), serverId)
    getMinorsLimit.enqueue(object : Callback2<MinorsLimitResponse> {
        override fun onResponse(
            call: Call<MinorsLimitResponse>?,
            response: Response<MinorsLimitResponse>?
        ) {
            val body = response?.body()
            if (body != null && body.isSuccess()) {
                // Unlike setMinorLimit, this passes the body's data on to the caller.
                callback?.onSuccess(body.data)
            } else {
                val errorCode = body?.code ?: -1
                val errorMessage = body?.message ?: "unknown message"
                callback?.onFailed(errorCode, errorMessage)
            }
        }

        override fun onFailure(call: Call<MinorsLimitResponse>?, t: Throwable?) {
            callback?.onFailed(-1, t?.localizedMessage)
        }
    })

}
