// Part of the stand-in server (see StandInServer): PipoPay's pay server. Orders are kept in memory: create order
// records the order that the game's server signed (biz_content); upload token attaches the Google Play purchase
// that pays it; the order state is success only once a purchase for that order and product was uploaded.
package com.bytedance.ttgame.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayEndpoints implements StandInServer.Endpoints {

    private static class Order {
        String merchantId;
        String productId;
        String purchaseToken;
    }

    private final Map<String, Order> orders = new ConcurrentHashMap<>();

    /** Whether the order was created. */
    public boolean hasOrder(String orderId) {
        return orders.containsKey(orderId);
    }

    /** Whether the order exists and a purchase paying it was uploaded. */
    public boolean isPaid(String orderId) {
        Order order = orders.get(orderId);
        return order != null && order.purchaseToken != null;
    }

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/pipo/v1/order/create", this::createOrder);
        server.route("POST", "/pipo/v1/token/upload", this::uploadToken);
        server.route("GET", "/pipo/v1/order/state", request -> {
            Order order = orders.get(String.valueOf(request.param("order_id")));
            if (order == null) {
                return Request.answer(1, "no such order", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", order.purchaseToken != null ? "success" : "processing");
            data.put("track_id", request.param("order_id"));
            return Request.answer(0, "success", data);
        });
        server.route("GET", "/pipo/v1/subscription/state", request -> {
            Order order = orders.get(String.valueOf(request.param("order_id")));
            if (order == null) {
                return Request.answer(1, "no such order", null);
            }
            boolean paid = order.purchaseToken != null && order.purchaseToken.equals(request.param("purchase_token"));
            Map<String, Object> subsInfo = new LinkedHashMap<>();
            subsInfo.put("status", paid ? 2 : 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("subs_info", subsInfo);
            return Request.answer(0, "success", data);
        });
    }

    private Object createOrder(Request request) {
        String merchantId = request.param("merchant_id");
        String sign = request.param("sign");
        if (merchantId == null || merchantId.isEmpty() || sign == null || sign.isEmpty()) {
            return Request.answer(1, "merchant_id and sign are required", null);
        }
        String orderId;
        String productId;
        try {
            JSONObject biz = new JSONObject(String.valueOf(request.param("biz_content")));
            orderId = biz.getString("order_id");
            productId = new JSONObject(biz.getString("goods_detail")).getString("product_id");
        } catch (JSONException e) {
            return Request.answer(2, "bad biz_content: " + e.getMessage(), null);
        }
        Order known = orders.get(orderId);
        if (known != null && !(known.productId.equals(productId) && known.merchantId.equals(merchantId))) {
            return Request.answer(3, "order " + orderId + " exists for another product or merchant", null);
        }
        if (known == null) {
            Order order = new Order();
            order.merchantId = merchantId;
            order.productId = productId;
            orders.put(orderId, order);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", orderId);
        return Request.answer(0, "success", data);
    }

    private Object uploadToken(Request request) {
        String orderId = String.valueOf(request.param("order_id"));
        Order order = orders.get(orderId);
        if (order == null || !order.merchantId.equals(request.param("merchant_id"))) {
            return Request.answer(1, "no such order of this merchant", null);
        }
        try {
            JSONObject purchase = new JSONObject(String.valueOf(request.param("purchase_data")));
            String token = purchase.getString("purchaseToken");
            JSONObject payload = new JSONObject(purchase.optString("developerPayload", "{}"));
            if (!order.productId.equals(purchase.getString("productId")) || !token.equals(request.param("purchase_token"))
                    || !orderId.equals(payload.optString("order_id", orderId))) {
                return Request.answer(2, "the purchase does not pay this order", null);
            }
            order.purchaseToken = token;
        } catch (JSONException e) {
            return Request.answer(2, "bad purchase_data: " + e.getMessage(), null);
        }
        return Request.answer(0, "success", null);
    }
}
