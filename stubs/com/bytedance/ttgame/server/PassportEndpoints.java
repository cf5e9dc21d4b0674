// Part of the stand-in server (see StandInServer): the passport server (passport/auth login and bind, visitor bind,
// the mobile one-click logins and bind, mobile check, account merge, user info, app settings) and Google's token
// endpoint (oauth2/v4/token). Third-party identities (what a platform confirms for a token or code: addIdentity),
// passport users, their bindings, the passport user signed in on each device (shared with AccountEndpoints) and the
// auth tokens of bindings held by another user are kept in memory.
package com.bytedance.ttgame.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PassportEndpoints implements StandInServer.Endpoints {
    public static final int NOT_LOGGED_IN = 1001;
    public static final int USER_NOT_FOUND = 1004;
    public static final int INVALID_CREDENTIAL = 1011;
    public static final int INVALID_AUTH_TOKEN = 1012;
    public static final int CANNOT_BIND_VISITOR = 1031;
    /** The third-party account is bound to another passport user (PassportLoginResult.BIND_EXIST). */
    public static final int BIND_EXIST = 1030;

    /** A third-party account as its platform knows it. */
    public static class Identity {
        public final String platform;
        public final String uid;
        public final String screenName;

        Identity(String platform, String uid, String screenName) {
            this.platform = platform;
            this.uid = uid;
            this.screenName = screenName;
        }
    }

    public static class User {
        public long userId;
        public String screenName;
        public String avatarUrl = "";
        public boolean canBindVisitor = true;
        /** platform -> the bound identity ("mobile" holds the phone number as uid). */
        public final Map<String, Identity> connects = new ConcurrentHashMap<>();
    }

    private final AtomicLong ids = new AtomicLong(7000000);
    /** platform + credential (access token, code, carrier token) -> the identity its platform confirms. */
    private final Map<String, Identity> identities = new ConcurrentHashMap<>();
    public final Map<Long, User> users = new ConcurrentHashMap<>();
    /** auth token of a bind that met another user's binding -> {identity key, holder id, requester id}. */
    private final Map<String, Object[]> authTokens = new ConcurrentHashMap<>();
    /** What passport/app/settings answers (max_cache and the like). */
    public final Map<String, Object> settings = new ConcurrentHashMap<>();
    private StandInServer server;

    /** The platform confirms credential (an access token, an authorization code, a carrier token) as uid. */
    public PassportEndpoints addIdentity(String platform, String credential, String uid, String screenName) {
        identities.put(platform + "\n" + credential, new Identity(platform, uid, screenName));
        return this;
    }

    /** The passport user holding that platform's uid, or null. */
    public User userOf(String platform, String uid) {
        for (User user : users.values()) {
            Identity bound = user.connects.get(platform);
            if (bound != null && bound.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.route("POST", "/passport/auth/login/", request -> {
            Identity identity = identity(request.param("platform"), credential(request));
            if (identity == null) {
                return error(INVALID_CREDENTIAL, "the platform did not confirm this sign-in", null);
            }
            User user = userOf(identity.platform, identity.uid);
            if (user == null) {
                user = newUser(identity.screenName);
                user.connects.put(identity.platform, identity);
            }
            return signIn(request, user);
        });
        server.route("POST", "/passport/auth/bind/", request -> {
            User user = sessionUser(request);
            String platform = request.param("platform");
            String credential = credential(request);
            Identity identity = identity(platform, credential);
            if (user == null || identity == null) {
                return user == null ? error(NOT_LOGGED_IN, "not logged in", null)
                        : error(INVALID_CREDENTIAL, "the platform did not confirm this sign-in", null);
            }
            User holder = userOf(identity.platform, identity.uid);
            if (holder != null && holder != user) {
                String authToken = UUID.randomUUID().toString();
                authTokens.put(authToken, new Object[]{platform + "\n" + credential, holder.userId, user.userId});
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("error_tip", "This " + platform + " account is bound to " + holder.screenName);
                data.put("confirm_tip", "Unbind it from " + holder.screenName + " and bind it here?");
                data.put("auth_token", authToken);
                return error(BIND_EXIST, "the account is bound to another user", data);
            }
            user.connects.put(identity.platform, identity);
            return success(userData(user));
        });
        server.route("POST", "/passport/visitor/bind/", request -> {
            User user = sessionUser(request);
            if (user == null) {
                return error(NOT_LOGGED_IN, "not logged in", null);
            }
            if (!user.canBindVisitor) {
                return error(CANNOT_BIND_VISITOR, "a visitor account is bound already", null);
            }
            user.canBindVisitor = false;
            return success(userData(user));
        });
        server.route("POST", "/passport/mobile/one_login/", request -> mobileLogin(request, true));
        server.route("POST", "/passport/mobile/one_login_only/", request -> mobileLogin(request, false));
        server.route("POST", "/passport/mobile/one_bind/", request -> {
            User user = sessionUser(request);
            Identity phone = identity("mobile", request.param("token"));
            if (user == null || phone == null) {
                return user == null ? error(NOT_LOGGED_IN, "not logged in", null)
                        : error(INVALID_CREDENTIAL, "the carrier did not confirm this number", null);
            }
            User holder = userOf("mobile", phone.uid);
            if (holder != null && holder != user) {
                if (!"1".equals(request.param("type"))) {
                    return error(BIND_EXIST, "the mobile is bound to another user", null);
                }
                holder.connects.remove("mobile");
            }
            user.connects.put("mobile", phone);
            return success(userData(user));
        });
        server.route("POST", "/passport/mobile/check/", request -> {
            User user = sessionUser(request);
            if (user == null) {
                return error(NOT_LOGGED_IN, "not logged in", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("verified", user.connects.containsKey("mobile"));
            return success(data);
        });
        server.route("POST", "/passport/account/merge/", request -> {
            Object[] ticket = request.param("token") == null ? null : authTokens.get(request.param("token"));
            User holder = ticket == null ? null : users.get((Long) ticket[1]);
            User requester = ticket == null ? null : users.get((Long) ticket[2]);
            if (holder == null || requester == null) {
                return error(INVALID_AUTH_TOKEN, "the auth token is not valid", null);
            }
            authTokens.remove(request.param("token"));
            boolean loginIsPrimary = "1".equals(request.param("login_is_primary"));
            User primary = loginIsPrimary ? requester : holder;
            User merged = loginIsPrimary ? holder : requester;
            for (Map.Entry<String, Identity> connect : merged.connects.entrySet()) {
                primary.connects.putIfAbsent(connect.getKey(), connect.getValue());
            }
            users.remove(merged.userId);
            signIn(request, primary);
            return success(userData(primary));
        });
        server.route("POST", "/passport/user/merge_info/", request -> {
            User holder = holderOf(request.param("token"));
            if (holder == null) {
                return error(INVALID_AUTH_TOKEN, "the auth token is not valid", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avatar_url", holder.avatarUrl);
            data.put("screen_name", holder.screenName);
            Identity mobile = holder.connects.get("mobile");
            data.put("mobile", mobile == null ? "" : mobile.uid);
            return success(data);
        });
        server.route("GET", "/passport/user/info/", request -> {
            User holder = holderOf(request.param("auth_token"));
            return holder == null ? error(INVALID_AUTH_TOKEN, "the auth token is not valid", null) : success(userData(holder));
        });
        server.route("GET", "/passport/app/settings/", request -> success(new LinkedHashMap<>(settings)));
        server.route("POST", "/oauth2/v4/token", request -> {
            Identity identity = identity("google", request.param("code"));
            Map<String, Object> token = new LinkedHashMap<>();
            if (identity == null || !"authorization_code".equals(request.param("grant_type"))) {
                token.put("error", "invalid_grant");
                token.put("error_description", "Bad Request");
                return token;
            }
            identities.remove("google\n" + request.param("code"));
            String accessToken = "ya29." + UUID.randomUUID();
            addIdentity("google", accessToken, identity.uid, identity.screenName);
            token.put("access_token", accessToken);
            token.put("expires_in", 3600);
            token.put("id_token", "idt." + identity.uid);
            return token;
        });
    }

    private Object mobileLogin(Request request, boolean signUp) {
        Identity phone = identity("mobile", request.param("token"));
        if (phone == null) {
            return error(INVALID_CREDENTIAL, "the carrier did not confirm this number", null);
        }
        User user = userOf("mobile", phone.uid);
        if (user == null && !signUp) {
            return error(USER_NOT_FOUND, "no user has this mobile", null);
        }
        if (user == null) {
            user = newUser(phone.screenName);
            user.connects.put("mobile", phone);
        }
        return signIn(request, user);
    }

    private static String credential(Request request) {
        return request.param("access_token") != null ? request.param("access_token") : request.param("code");
    }

    private Identity identity(String platform, String credential) {
        return platform == null || credential == null ? null : identities.get(platform + "\n" + credential);
    }

    private User newUser(String screenName) {
        User user = new User();
        user.userId = ids.incrementAndGet();
        user.screenName = screenName;
        users.put(user.userId, user);
        return user;
    }

    private User holderOf(String authToken) {
        Object[] ticket = authToken == null ? null : authTokens.get(authToken);
        return ticket == null ? null : users.get((Long) ticket[1]);
    }

    /** The passport user signed in on the request's device, or null. */
    private User sessionUser(Request request) {
        Long id = accounts().passportSessions.get(String.valueOf(request.param("device_id")));
        return id == null ? null : users.get(id);
    }

    private Object signIn(Request request, User user) {
        accounts().passportSessions.put(String.valueOf(request.param("device_id")), user.userId);
        return success(userData(user));
    }

    private AccountEndpoints accounts() {
        return server.area(AccountEndpoints.class);
    }

    private static Map<String, Object> userData(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", user.userId);
        data.put("screen_name", user.screenName);
        data.put("name", user.screenName);
        data.put("avatar_url", user.avatarUrl);
        data.put("has_password", "0");
        data.put("can_bind_visitor_account", user.canBindVisitor);
        List<Map<String, Object>> connects = new ArrayList<>();
        for (Identity identity : user.connects.values()) {
            Map<String, Object> connect = new LinkedHashMap<>();
            connect.put("platform", identity.platform);
            connect.put("platform_uid", identity.uid);
            connect.put("platform_screen_name", identity.screenName);
            connects.add(connect);
        }
        data.put("connects", connects);
        return data;
    }

    /** The passport's answer shape: message success and data. */
    static Map<String, Object> success(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", "success");
        answer.put("data", data);
        return answer;
    }

    /** The passport's failure: message error, data with error_code, description and any extra. */
    static Map<String, Object> error(int code, String description, Map<String, Object> extra) {
        Map<String, Object> data = extra == null ? new LinkedHashMap<String, Object>() : extra;
        data.put("error_code", code);
        data.put("description", description);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", "error");
        answer.put("data", data);
        return answer;
    }
}
