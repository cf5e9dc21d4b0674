// Part of the stand-in server (see StandInServer): the account server's logins (sdk/account/visitor_login, login,
// auto_login, visitor_status) and the SDK-side login and logout (gsdk/account/login, logout). Users, their tokens,
// the guest of each device and the passport user signed in on each device are kept in memory. A token it never
// issued is refused with TOKEN_ERROR, the code the SDK treats as a token error (BindResponses.isTokenError).
package com.bytedance.ttgame.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AccountEndpoints implements StandInServer.Endpoints {
    public static final int TOKEN_ERROR = -1002;
    /** The third party has no account yet and the device's guest account may be bound to it. */
    public static final int CAN_BIND_VISITOR = -1011;
    public static final int NO_PASSPORT_SESSION = -1000;

    public static class User {
        public long userId;
        public String token = UUID.randomUUID().toString();
        public String sdkOpenId = UUID.randomUUID().toString();
        public int userType;
        public String nickname;
        public String avatarUrl = "";
        public long ttUserId;
        public long loginTime;
        public boolean bound;
        /** user_type of each bound third party -> its passport user id. */
        public final Map<Integer, Long> bindings = new ConcurrentHashMap<>();
    }

    private final AtomicLong ids = new AtomicLong(100000);
    public final Map<Long, User> users = new ConcurrentHashMap<>();
    /** device_id -> the device's guest user id. */
    public final Map<String, Long> guests = new ConcurrentHashMap<>();
    /** device_id -> the passport user id signed in there (the passport endpoints set it). */
    public final Map<String, Long> passportSessions = new ConcurrentHashMap<>();
    /** sdk open ids with an SDK session. */
    public final Set<String> sessions = ConcurrentHashMap.newKeySet();

    public User newUser(int userType, String nickname) {
        User user = new User();
        user.userId = ids.incrementAndGet();
        user.userType = userType;
        user.nickname = nickname;
        users.put(user.userId, user);
        return user;
    }

    /** The user that token belongs to, or null. */
    public User userOfToken(String token) {
        for (User user : users.values()) {
            if (user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    /** The user with that third party bound, or null. */
    public User userOfBinding(int userType, long passportUserId) {
        for (User user : users.values()) {
            Long bound = user.bindings.get(userType);
            if (bound != null && bound == passportUserId) {
                return user;
            }
        }
        return null;
    }

    /** The device's guest account while it is not bound to a third party, or null. */
    public User unboundGuest(String deviceId) {
        Long id = deviceId == null ? null : guests.get(deviceId);
        User user = id == null ? null : users.get(id);
        return user != null && !user.bound ? user : null;
    }

    /** The user data the SDK reads (UserInfoData). */
    public static Map<String, Object> data(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", user.userId);
        data.put("tt_user_id", user.ttUserId);
        data.put("sdk_open_id", user.sdkOpenId);
        data.put("token", user.token);
        data.put("user_type", user.userType);
        data.put("login_way", user.userType);
        data.put("nickname", user.nickname);
        data.put("avatar_url", user.avatarUrl);
        data.put("login_time", user.loginTime);
        data.put("is_bound", user.bound);
        List<Map<String, Object>> connects = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : user.bindings.entrySet()) {
            Map<String, Object> connect = new LinkedHashMap<>();
            connect.put("user_type", e.getKey());
            connect.put("puid", e.getValue());
            connect.put("nickname", user.nickname);
            connect.put("avatar_url", user.avatarUrl);
            connects.add(connect);
        }
        data.put("connect_infos", connects);
        return data;
    }

    private static Map<String, Object> loggedIn(User user) {
        user.loginTime = System.currentTimeMillis() / 1000;
        return Request.answer(0, "success", data(user));
    }

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/sdk/account/visitor_login", request -> {
            String device = request.param("device_id");
            if (device == null) {
                return Request.answer(1, "device_id is required", null);
            }
            User user = unboundGuest(device);
            if (user == null) {
                user = newUser(1, "Guest");
                user.nickname = "Guest" + user.userId;
                guests.put(device, user.userId);
            }
            return loggedIn(user);
        });
        server.route("GET", "/sdk/account/visitor_status", request -> unboundGuest(request.param("device_id")) != null
                ? Request.answer(0, "success", null) : Request.answer(1, "no guest account on this device", null));
        server.route("POST", "/sdk/account/login", request -> {
            Long passportUserId = passportSessions.get(String.valueOf(request.param("device_id")));
            if (passportUserId == null || request.param("user_type") == null) {
                return Request.answer(NO_PASSPORT_SESSION, "no passport login on this device", null);
            }
            int userType = Integer.parseInt(request.param("user_type"));
            User user = userOfBinding(userType, passportUserId);
            if (user == null) {
                if ("1".equals(request.param("is_check_bind")) && unboundGuest(request.param("device_id")) != null) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("tt_user_id", passportUserId);
                    return Request.answer(CAN_BIND_VISITOR, "the guest account of this device can be bound", data);
                }
                user = newUser(userType, "User" + passportUserId);
                user.ttUserId = passportUserId;
                user.bound = true;
                user.bindings.put(userType, passportUserId);
            }
            return loggedIn(user);
        });
        server.route("POST", "/sdk/account/auto_login", request -> {
            User user = userOfToken(String.valueOf(request.param("token")));
            if (user == null || !String.valueOf(user.userId).equals(request.param("user_id"))) {
                return Request.answer(TOKEN_ERROR, "token invalid", null);
            }
            return loggedIn(user);
        });
        server.route("POST", "/gsdk/account/login", request -> {
            String text = request.param("data");
            if (text == null || request.param("channel_id") == null) {
                return Request.answer(1, "channel_id and data are required", null);
            }
            JsonObject data = JsonParser.parseString(text).getAsJsonObject();
            User user = data.has("token") ? userOfToken(data.get("token").getAsString()) : null;
            if (user == null || !data.has("user_id") || !String.valueOf(user.userId).equals(data.get("user_id").getAsString())) {
                return Request.answer(TOKEN_ERROR, "token invalid", null);
            }
            sessions.add(user.sdkOpenId);
            return Request.answer(0, "success", data(user));
        });
        server.route("POST", "/gsdk/account/logout", request -> sessions.remove(String.valueOf(request.param("sdk_open_id")))
                ? Request.answer(0, "success", null) : Request.answer(1, "not logged in", null));
    }
}
