// Part of the stand-in server (see StandInServer): the passport's account switch (passport/account/switch/), the
// account server's binding (sdk/bind/do_v3, sdk/bind/unbind), email binding (sdk/email/send_code, bind), log-off
// (sdk/account/log_off) and succession codes (sdk/account/create_code, code_login). It works on the users and
// tokens of AccountEndpoints (add that area first) and keeps the email codes it sent and the succession codes.
package com.bytedance.ttgame.server;

import com.bytedance.ttgame.server.AccountEndpoints.User;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountBindEndpoints implements StandInServer.Endpoints {
    public static final int BOUND_TO_OTHER = -1021;
    public static final int ONLY_LOGIN_WAY = -1022;
    public static final int NOT_BOUND = -1023;
    public static final int WRONG_CODE = -1024;
    public static final int BAD_EMAIL = -1025;

    private static final SecureRandom RANDOM = new SecureRandom();
    /** email -> the code sent to it. */
    public final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    /** user id -> bound email. */
    public final Map<Long, String> emails = new ConcurrentHashMap<>();
    /** succession code -> its succession id, the user id; each is used once. */
    private final Map<String, String> successionCodes = new ConcurrentHashMap<>();
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.route("GET", "/passport/account/switch/", this::switchAccount);
        server.route("POST", "/sdk/bind/do_v3", this::bind);
        server.route("POST", "/sdk/bind/unbind", request -> {
            User user = accounts().userOfToken(String.valueOf(request.param("token")));
            if (user == null) {
                return Request.answer(AccountEndpoints.TOKEN_ERROR, "token invalid", null);
            }
            int userType = Integer.parseInt(String.valueOf(request.param("user_type")));
            if (!user.bindings.containsKey(userType)) {
                return Request.answer(NOT_BOUND, "this third party is not bound to the account", null);
            }
            if (user.bindings.size() == 1 && user.userType != 1) {
                return Request.answer(ONLY_LOGIN_WAY, "the only login way of the account can not be unbound", null);
            }
            user.bindings.remove(userType);
            user.bound = !user.bindings.isEmpty();
            return Request.answer(0, "success", data(user));
        });
        server.route("POST", "/sdk/email/send_code", request -> {
            User user = accounts().userOfToken(String.valueOf(request.param("token")));
            String email = request.param("email");
            if (user == null) {
                return Request.answer(AccountEndpoints.TOKEN_ERROR, "token invalid", null);
            }
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
                return Request.answer(BAD_EMAIL, "invalid email", null);
            }
            emailCodes.put(email, String.format("%06d", RANDOM.nextInt(1000000)));
            return Request.answer(0, "success", null);
        });
        server.route("POST", "/sdk/email/bind", request -> {
            User user = accounts().userOfToken(String.valueOf(request.param("token")));
            String email = String.valueOf(request.param("email"));
            if (user == null) {
                return Request.answer(AccountEndpoints.TOKEN_ERROR, "token invalid", null);
            }
            String sent = emailCodes.get(email);
            if (sent == null || !sent.equals(request.param("code"))) {
                return Request.answer(WRONG_CODE, "wrong verification code", null);
            }
            emailCodes.remove(email);
            emails.put(user.userId, email);
            return Request.answer(0, "success", data(user));
        });
        server.route("POST", "/sdk/account/log_off", request -> {
            AccountEndpoints accounts = accounts();
            User user = accounts.userOfToken(String.valueOf(request.param("token")));
            if (user == null) {
                return Request.answer(AccountEndpoints.TOKEN_ERROR, "token invalid", null);
            }
            accounts.users.remove(user.userId);
            accounts.guests.values().remove(user.userId);
            accounts.sessions.remove(user.sdkOpenId);
            emails.remove(user.userId);
            return Request.answer(0, "success", null);
        });
        server.route("POST", "/sdk/account/create_code", request -> {
            User user = accounts().userOfToken(String.valueOf(request.param("token")));
            if (user == null) {
                return Request.answer(AccountEndpoints.TOKEN_ERROR, "token invalid", null);
            }
            String id = String.valueOf(user.userId);
            String code = String.format("%08d", RANDOM.nextInt(100000000));
            successionCodes.put(code, id);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("succession_id", id);
            data.put("succession_code", code);
            return Request.answer(0, "success", data);
        });
        server.route("POST", "/sdk/account/code_login", request -> {
            String id = successionCodes.get(String.valueOf(request.param("succession_code")));
            if (id == null || (request.param("succession_id") != null && !id.equals(request.param("succession_id")))) {
                return Request.answer(WRONG_CODE, "wrong succession code", null);
            }
            successionCodes.remove(request.param("succession_code"));
            User user = accounts().users.get(Long.parseLong(id));
            if (user == null) {
                return Request.answer(WRONG_CODE, "the account of this code is gone", null);
            }
            user.loginTime = System.currentTimeMillis() / 1000;
            return Request.answer(0, "success", data(user));
        });
    }

    private AccountEndpoints accounts() {
        return server.area(AccountEndpoints.class);
    }

    private Map<String, Object> data(User user) {
        Map<String, Object> data = AccountEndpoints.data(user);
        data.put("email", emails.get(user.userId));
        return data;
    }

    /** The passport's switch to an account of this server; an account it no longer knows has lost its session. */
    private Object switchAccount(Request request) {
        AccountEndpoints accounts = accounts();
        String to = request.param("to_user_id");
        User user = to == null ? null : accounts.users.get(Long.parseLong(to));
        if (user == null) {
            return PassportEndpoints.error(1, "session expired, please log in again", null);
        }
        if (user.ttUserId != 0 && request.param("device_id") != null) {
            accounts.passportSessions.put(request.param("device_id"), user.ttUserId);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", user.userId);
        return PassportEndpoints.success(data);
    }

    /**
     * Binds the third party signed in with the passport on this device to the account of the token, or, without
     * a token, to the device's guest (the visitor bind). With force=1 it takes the third party from another account.
     */
    private Object bind(Request request) {
        AccountEndpoints accounts = accounts();
        String device = String.valueOf(request.param("device_id"));
        Long passportUserId = accounts.passportSessions.get(device);
        if (passportUserId == null || request.param("user_type") == null) {
            return Request.answer(AccountEndpoints.NO_PASSPORT_SESSION, "no passport login on this device", null);
        }
        String token = request.param("token");
        User user = token != null ? accounts.userOfToken(token) : accounts.unboundGuest(device);
        if (user == null) {
            return Request.answer(AccountEndpoints.TOKEN_ERROR, "token invalid", null);
        }
        int userType = Integer.parseInt(request.param("user_type"));
        User other = accounts.userOfBinding(userType, passportUserId);
        if (other != null && other != user) {
            if (!"1".equals(request.param("force"))) {
                return Request.answer(BOUND_TO_OTHER, "this third-party account is bound to another account", null);
            }
            other.bindings.remove(userType);
            other.bound = !other.bindings.isEmpty();
        }
        user.bindings.put(userType, passportUserId);
        user.bound = true;
        user.loginTime = System.currentTimeMillis() / 1000;
        return Request.answer(0, "success", data(user));
    }
}
