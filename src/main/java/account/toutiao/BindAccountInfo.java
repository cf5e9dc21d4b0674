/*
 * Holds one account binding for a platform: its platform key, a display-name value, login state,
 * profile fields and timing fields. The static create methods turn a key from the PLAT_NAME
 * constants into an instance. They pick the display-name value from R.string by key unless the
 * caller supplies a nonzero one. invalidate later clears the per-login fields while keeping the
 * key and display value.
 */
package account.toutiao;

import android.support.annotation.Nullable;

import com.bytedance.ttgame.channel.R;

public class BindAccountInfo {
    public static final String PLAT_NAME_FLYME = "flyme";
    public static final String PLAT_NAME_HUAWEI = "huawei";
    // 微博
    public static final String PLAT_NAME_WEIBO = "sina_weibo";
    // 电信
    public static final String PLAT_NAME_TELECOM = "telecom";
    // 腾讯微博
    public static final String PLAT_NAME_TENCENT = "qq_weibo";
    // 人人网
    public static final String PLAT_NAME_RENREN = "renren_sns";
    // 开心网
    public static final String PLAT_NAME_KAIXIN = "kaixin_sns";
    // QQ空间
    public static final String PLAT_NAME_QZONE = "qzone_sns";
    // 手机
    public static final String PLAT_NAME_MOBILE = "mobile";
    // 抖音火山版
    public static final String PLAT_NAME_HUOSHAN = "live_stream";
    // 抖音
    public static final String PLAT_NAME_DOUYIN = "aweme";
    /**
     * Shares one display name with PLAT_NAME_DOUYIN in create.
     */
    public static final String PLAT_NAME_DOUYIN_NEW = "aweme_v2";
    // 微信
    public static final String PLAT_NAME_WX = "weixin";
    // 小米
    public static final String PLAT_NAME_XIAOMI = "xiaomi";
    // 邮箱
    public static final String PLAT_NAME_EMAIL = "email";
    // Google
    public static final String PLAT_NAME_GOOGLE = "google";

    public static final String PLAT_NAME_FB         = "facebook";
    public static final String PLAT_NAME_TWITTER    = "twitter";
    public static final String PLAT_NAME_INSTAGRAM  = "instagram";
    public static final String PLAT_NAME_LINE       = "line";
    public static final String PLAT_NAME_KAKAO      = "kakaotalk";
    public static final String PLAT_NAME_VK         = "vk";

    // 头条
    public static final String PLAT_NAME_TOUTIAO = "toutiao";
    /**
     * Shares one display name with PLAT_NAME_TOUTIAO in create.
     */
    public static final String PLAT_NAME_TOUTIAO_NEW = "toutiao_v2";

    // flipchat 登录
    public static final String PLAT_NAME_FLIPCHAT = "flipchat";

    // gogokid 登录
    public static final String PLAT_NAME_GOGOKID = "gogokid";

    /**
     * Lists every PLAT_NAME constant declared above, 26 in all. A new platform needs an entry
     * here, and it needs a case in create if it should get a default display name.
     */
    public static final String[] ALL_PLATFORM = new String[]{
            PLAT_NAME_FLYME,
            PLAT_NAME_HUAWEI,
            PLAT_NAME_WEIBO,
            PLAT_NAME_TELECOM,
            PLAT_NAME_TENCENT,
            PLAT_NAME_RENREN,
            PLAT_NAME_KAIXIN,
            PLAT_NAME_QZONE,
            PLAT_NAME_MOBILE,
            PLAT_NAME_HUOSHAN,
            PLAT_NAME_DOUYIN,
            PLAT_NAME_DOUYIN_NEW,
            PLAT_NAME_WX,
            PLAT_NAME_XIAOMI,
            PLAT_NAME_EMAIL,
            PLAT_NAME_GOOGLE,
            PLAT_NAME_FB,
            PLAT_NAME_TWITTER,
            PLAT_NAME_INSTAGRAM,
            PLAT_NAME_LINE,
            PLAT_NAME_KAKAO,
            PLAT_NAME_VK,
            PLAT_NAME_TOUTIAO,
            PLAT_NAME_TOUTIAO_NEW,
            PLAT_NAME_FLIPCHAT,
            PLAT_NAME_GOGOKID
    };

    /**
     * Platform key, one of the PLAT_NAME values when built through create; it is final, so
     * invalidate keeps it.
     */
    public final String mName;
    /**
     * Display-name value passed in or chosen by create; it is 0 when create had no case for the
     * key and none was supplied.
     */
    public final int mVerbose;
    /**
     * False after construction and after invalidate.
     */
    public boolean mLogin;
    /**
     * Starts as an empty string, not null, and invalidate resets it to empty again.
     */
    @Nullable
    public String mNickname;
    /**
     * Starts null, and invalidate sets it back to null, unlike the nickname and uid, which become
     * empty strings.
     */
    @Nullable
    public String mAvatar;
    /**
     * Starts as an empty string and goes back to one on invalidate.
     */
    @Nullable
    public String mPlatformUid;
    /**
     * Set by neither the constructor nor invalidate, so it stays null until assigned and survives
     * invalidate.
     */
    public String mCreateTIme;
    /**
     * Starts at 0 by Java default and is zeroed again by invalidate, together with mExpire and
     * mExpireIn.
     */
    public long mModifyTime;
    public long mExpire;
    public long mExpireIn;

    /**
     * Same as create(platformName, 0), so the display value always comes from the key lookup
     * below.
     */
    public static BindAccountInfo create(String platformName) {
        return create(platformName, 0);
    }

    public static BindAccountInfo create(String platformName, int verbose) {
        // A nonzero verbose skips the lookup entirely, even for a key the switch would match.
        if (0 != verbose) {
            return new BindAccountInfo(platformName, verbose);
        }
        // Switching on a String throws NullPointerException for a null platformName. Keys with no
        // case here, such as PLAT_NAME_INSTAGRAM or any unknown string, fall through with verbose
        // still 0.
        switch (platformName) {
            case PLAT_NAME_WEIBO:
                verbose = R.string.ss_account_pname_weibo;
                break;
            case PLAT_NAME_TENCENT:
                verbose = R.string.ss_account_pname_tencent;
                break;
            case PLAT_NAME_RENREN:
                verbose = R.string.ss_account_pname_renren;
                break;
            case PLAT_NAME_KAIXIN:
                verbose = R.string.ss_account_pname_kaixin;
                break;
            case PLAT_NAME_QZONE:
                verbose = R.string.ss_account_pname_qzone;
                break;
            case PLAT_NAME_MOBILE:
                verbose = R.string.ss_account_pname_mobile;
                break;
            case PLAT_NAME_WX:
                verbose = R.string.ss_account_pname_weixin;
                break;
            case PLAT_NAME_FLYME:
                verbose = R.string.ss_account_pname_flyme;
                break;
            case PLAT_NAME_HUAWEI:
                verbose = R.string.ss_account_pname_huawei;
                break;
            case PLAT_NAME_TELECOM:
                verbose = R.string.ss_account_pname_telecom;
                break;
            case PLAT_NAME_XIAOMI:
                verbose = R.string.ss_account_pname_xiaomi;
                break;
            case PLAT_NAME_EMAIL:
                verbose = R.string.ss_account_pname_email;
                break;
            case PLAT_NAME_HUOSHAN:
                verbose = R.string.ss_account_pname_huoshan;
                break;
            // The old and new Douyin keys share one display name, and the Toutiao pair below does
            // the same.
            case PLAT_NAME_DOUYIN:
            case PLAT_NAME_DOUYIN_NEW:
                verbose = R.string.ss_account_pname_douyin;
                break;
            case PLAT_NAME_TOUTIAO:
            case PLAT_NAME_TOUTIAO_NEW:
                verbose = R.string.ss_account_pname_toutiao;
                break;
            case PLAT_NAME_GOOGLE:
                verbose = R.string.ss_account_pname_google;
                break;
            case PLAT_NAME_FB:
                verbose = R.string.ss_account_pname_fb;
                break;
            case PLAT_NAME_TWITTER:
                verbose = R.string.ss_account_pname_twitter;
                break;
            case PLAT_NAME_LINE:
                verbose = R.string.ss_account_pname_line;
                break;
            case PLAT_NAME_KAKAO:
                verbose = R.string.ss_account_pname_kakao;
                break;
            case PLAT_NAME_VK:
                verbose = R.string.ss_account_pname_vk;
                break;
            case PLAT_NAME_FLIPCHAT:
                verbose = R.string.ss_account_pname_flipchat;
                break;
            case PLAT_NAME_GOGOKID:
                verbose = R.string.ss_account_pname_gogokid;
                break;
        }
        return new BindAccountInfo(platformName, verbose);
    }

    /**
     * Takes verbose as given with no lookup; use create to get the default display value for a
     * key.
     */
    public BindAccountInfo(String platformName, int verbose) {
        mName = platformName;
        mVerbose = verbose;
        mLogin = false;
        mNickname = "";
        mAvatar = null;
        mPlatformUid = "";
    }

    /**
     * Resets login, nickname, avatar and uid to the values the constructor sets, and zeroes the
     * three long fields. mName, mVerbose and mCreateTIme are left unchanged.
     */
    public void invalidate() {
        mLogin = false;
        mNickname = "";
        mAvatar = null;
        mPlatformUid = "";
        mExpire = 0;
        mExpireIn = 0;
        mModifyTime = 0;
    }
}
