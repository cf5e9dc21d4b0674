/*
 * Collects the string keys, numeric login-platform codes, flag values and fixed texts shared by
 * the login flows, plus SocialConfig, which holds third-party app identifiers and options filled
 * at runtime. Every field declared directly in the interface is implicitly public static final,
 * including those written without final. The SocialConfig fields are plain mutable statics with no
 * initial values, so they stay null or false until something assigns them.
 */
package account.toutiao;

import java.util.List;

public interface LoginConstants {


    public static final String PROTOCOL_INFO = "protocol_info";
    public static final String TOKEN = "token";
    public static final String PROTOCOL_FROM_USERCENTER = "protocol_from_usercenter";
    public static final String IS_PWD_LOGIN = "is_pwd_login";
    public static final String IS_NEED_SHOU_BACK = "is_need_shou_back";
    public static final String SWITCH_ACCOUNT = "is_switch_account";
    public static final String PHONE = "phone";
    public static final String ERROR_CODE = "error_code";
    /**
     * Authorization and token endpoints of Google's OAuth 2.0 service, kept as fixed constants.
     */
    public static final String AUTH_END_POINT = "https://accounts.google.com/o/oauth2/v2/auth";
    public static final String TOKEN_END_POINT = "https://www.googleapis.com/oauth2/v4/token";
    /**
     * A nested class in an interface is implicitly public and static, so these fields act as
     * process-wide settings, and any reader must handle null until they are set.
     */
    class SocialConfig {
        public static String sGoogleAppId;
        public static String sGoogleWebAppId;
        public static String sTwitterKey;
        public static String sTwitterSecret;
        public static String sLineChannelId;
        public static boolean facebook_friend_permission;
        public static List<String> sort;

        /**
         * Per-platform identifier strings, kept separate from the numeric platform codes below.
         */
        public static String facebookPlatFormId;
        public static String googlePlatFormId;
        public static String twitterPlatFormId;
        public static String linePlatFormId;

        public static String kakaoTalkPlatFormId;
        public static String vkPlatFormId;

    }

    public static final String USER_ID_KEY = "user_id";
    public static final String USER_TYPE = "user_type";

    public static final String IS_AUTO_LOGIN = "is_auto_login";

    public static final String IS_LOGIN = "is_login";

    public static final String IS_CHECK_BIND = "is_check_bind";

    public static final String TT_USER_ID = "tt_user_id";

    public static final String IS_FIRST_LOGIN = "is_first_login";

    /**
     * Login platform codes run from 1 for visitor through 10 for VK, with 99 set apart for
     * succession-code login. Each value is distinct within this group.
     */
    public static final int VISITOR = 1;
    public static final int MOBILE = 2;
    public static final int TOUTIAO = 3;
    public static final int AWEME = 4;
    public static final int GOOGLE = 5;
    public static final int FACEBOOK = 6;
    public static final int TWITTER = 7;
    public static final int LINE = 8;
    public static final int KAKAO = 9;
    public static final int VK = 10;
    public static final int SUCCESSIONCODE = 99;

    public static final String TO_USER_ID = "to_user_id";
    public static final String IS_SWITCH = "is_switch";
    public static final String IS_WITHOUT_UI = "is_without_ui";
    public static final String WITHOUT_UI_TYPE = "without_ui_type";
    public static final String IS_OPEN_USER_CENTER = "is_open_user_center";

    public static final String LOGIN_ERROR_CODE = "login_error_code";

    public static final String IS_CONNECT_ACCOUNT = "is_connect_account";
    public static final String CONNECT_AUTH_TYPE = "connect_auth_type";

    /**
     * These flag pairs reuse 0 and 1, so a value of 1 can mean VISITOR, VISITOR_CHANGE_BIND or
     * NEED_CHECK_BIND depending on which field it is read from. Compare values only within the
     * same pair.
     */
    public static final int VISITOR_CHANGE_BIND = 1;
    public static final int VISITOR_BIND = 0;

    public static final int NEED_CHECK_BIND = 1;
    public static final int NO_NEED_CHECK_BIND = 0;


    /**
     * Although written without final, this and the following strings are constants because
     * interface fields are implicitly final. CHANGE_BIND_TIP is user-facing English text, while
     * the others are keys.
     */
    public static String CHANGE_BIND_TIP = "After the binding is replaced, the current account data will be disconnected from the existing social account and associated with the new social account.Please confirm whether to continue.";
    public static String BIND_GUEST_CURRENT_ACCOUNT = "bind_guest_current_account";

    public static String REBIND_VERIFY_CODE_TICKET = "rebind_verify_code_ticket";
    public static String REBIND_CODE_WAY = "rebind_code_way";
    public static String REBIND_OTHER_WAY = "rebind_other_way";
    public static String REBIND_ORIGIN_PHONE = "rebind_origin_phone";
    public static String SEND_EVENT_AGREEMENT = "send_event_agreement";
    public static String ORIGIN_PHONE_HAS_PWD = "origin_phone_has_pwd";

    public static final String WITHOUT_UI_UNBIND_TYPE = "without_ui_unbind_type";
    public static final String IS_IN_BIND_PROCESS = "is_in_bind_process";
    public static final String SUCCESSION_ID = "succession_id";
    public static final String SUCCESSION_CODE = "succession_code";
    public static final String WITHOUT_UI_FORCE_REBIND_TYPE = "without_ui_force_rebind_type";
    public static final String WITHOUT_UI_FORCE_REBIND = "without_ui_force_rebind";
    public static final String IS_IN_REBIND_PROCESS = "is_in_rebind_process";
}
