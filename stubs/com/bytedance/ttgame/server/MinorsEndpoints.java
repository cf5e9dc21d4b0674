// Part of the stand-in server (see StandInServer): the minors-limit endpoint gsdk/payment/minors. A limit is kept
// per sdk_open_id, country and server_id.
package com.bytedance.ttgame.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MinorsEndpoints implements StandInServer.Endpoints {
    private final Map<String, String> limits = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/gsdk/payment/minors", request -> {
            String key = key(request);
            if (key == null) {
                return Request.answer(1, "sdk_open_id, country and server_id are required", "");
            }
            String content = request.param("content") == null ? "" : request.param("content");
            limits.put(key, content);
            return Request.answer(0, "success", content);
        });
        server.route("GET", "/gsdk/payment/minors", request -> {
            String key = key(request);
            if (key == null) {
                return Request.answer(1, "sdk_open_id, country and server_id are required", "");
            }
            String content = limits.get(key);
            return Request.answer(0, "success", content == null ? "" : content);
        });
    }

    private static String key(Request request) {
        String openId = request.param("sdk_open_id");
        String country = request.param("country");
        String serverId = request.param("server_id");
        if (openId == null || openId.isEmpty() || country == null || serverId == null) {
            return null;
        }
        return openId + "\n" + country + "\n" + serverId;
    }
}
