/*
 * Gson-mapped reply from the minors-limit endpoint.
 */
package account.toutiao

import com.google.gson.annotations.SerializedName

data class MinorsLimitResponse(
        @SerializedName("code")
        val code: Int,

        @SerializedName("message")
        val message: String,

        @SerializedName("data")
        val data: String
) {
    fun isSuccess(): Boolean {
        // Both must hold, so code 0 with another message still counts as failure.
        return (code == 0) && (message == "success")
    }
}
