package account.toutiao;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

/** The third-party ways the login panel offers. */
public enum LoginType {
    Facebook(LoginConstants.FACEBOOK, R.drawable.icon_facebook, R.string.ss_account_pname_fb),
    Gmail(LoginConstants.GOOGLE, R.drawable.icon_google, R.string.ss_account_pname_google),
    Line(LoginConstants.LINE, R.drawable.icon_line, R.string.ss_account_pname_line),
    Twitter(LoginConstants.TWITTER, R.drawable.icon_twitter, R.string.ss_account_pname_twitter),
    Kakao(LoginConstants.KAKAO, R.drawable.icon_kakao, R.string.ss_account_pname_kakao),
    VK(LoginConstants.VK, R.drawable.icon_vk, R.string.ss_account_pname_vk);

    private final int userType;
    private final int icon;
    private final int nameRes;

    LoginType(int userType, int icon, int nameRes) {
        this.userType = userType;
        this.icon = icon;
        this.nameRes = nameRes;
    }

    public int getUserType() {
        return userType;
    }

    public int getIcon() {
        return icon;
    }

    /** The platform name, a string resource. */
    public int getName() {
        return nameRes;
    }

    /** Result of a third-party login: the account server's answer, or a failure. */
    public interface LoginResultCallback {
        void onSuccess(UserInfoResponse response);

        void onFailed(int code, String message, String token);

        void onFailed(int code, String message, long ttUserId);
    }

    /** A login that stops after the passport login, without the account server's login. */
    public interface LoginCallback extends LoginResultCallback {
    }

    /** Result of a third-party authorization made to bind. */
    public interface LoginBindCallback {
    }
}
