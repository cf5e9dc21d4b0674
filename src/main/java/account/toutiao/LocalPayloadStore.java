package account.toutiao;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What PipoPay keeps on the device across runs: the order and merchant of each purchase started
 * (by product and user), and the orders whose state query has not ended yet.
 */
public final class LocalPayloadStore {
    private static final String PAYLOADS = "pipo_pay_payloads";
    private static final String QUERY_ORDERS = "pipo_pay_query_orders";

    public static void savePayload(Context context, String productId, String userId, String orderId, String merchantId) {
        context.getSharedPreferences(PAYLOADS, Context.MODE_PRIVATE).edit()
                .putString(productId + "|" + userId, PayloadParser.toPayload(userId, orderId, merchantId)).apply();
    }

    /** @return (orderId, merchantId), both null when nothing was kept. */
    public static Pair<String, String> getPayload(Context context, String productId, String userId) {
        String payload = context.getSharedPreferences(PAYLOADS, Context.MODE_PRIVATE).getString(productId + "|" + userId, null);
        Pair<String, Pair<String, String>> pair = PayloadParser.parsePayload(payload);
        return pair == null ? new Pair<>(null, null) : pair.second;
    }

    public static void saveQueryOrderParams(Context context, String orderId, JSONObject params) {
        context.getSharedPreferences(QUERY_ORDERS, Context.MODE_PRIVATE).edit().putString(orderId, params.toString()).apply();
    }

    public static void removeQueryOrderParams(Context context, String orderId) {
        context.getSharedPreferences(QUERY_ORDERS, Context.MODE_PRIVATE).edit().remove(orderId).apply();
    }

    public static Map<String, JSONObject> getQueryOrderParams(Context context) {
        Map<String, JSONObject> orders = new HashMap<>();
        SharedPreferences sp = context.getSharedPreferences(QUERY_ORDERS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            try {
                orders.put(entry.getKey(), new JSONObject(String.valueOf(entry.getValue())));
            } catch (JSONException e) {
                Logger.e("{PipoPay}", "bad query order params of " + entry.getKey());
            }
        }
        return orders;
    }
}
