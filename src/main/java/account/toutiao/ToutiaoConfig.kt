/*
 * Holds the account and pay configuration sections, which Gson maps from the "account" and "pay"
 * keys.
 */
package account.toutiao

import com.bytedance.ttgame.module.pay.api.PayConfig
import com.bytedance.ttgame.sdk.module.account.AccountConfig
import com.google.gson.annotations.SerializedName

data class ToutiaoConfig(

    @SerializedName("account")
    val account: AccountConfig,

    @SerializedName("pay")
    val pay: PayConfig

)
