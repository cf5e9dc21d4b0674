package account.toutiao;

import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/** The developer payload that a purchase carries: user id, order id and merchant id. */
public final class PayloadParser {

    public static String toPayload(String userId, String orderId, String merchantId) {
        try {
            return new JSONObject().put("user_id", userId).put("order_id", orderId)
                    .put("merchant_id", merchantId).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** @return (userId, (orderId, merchantId)), or null when the payload is empty or not one of ours. */
    public static Pair<String, Pair<String, String>> parsePayload(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(payload);
            return new Pair<>(json.optString("user_id"),
                    new Pair<>(json.optString("order_id"), json.optString("merchant_id")));
        } catch (JSONException e) {
            return null;
        }
    }
}
