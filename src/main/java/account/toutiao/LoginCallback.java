package account.toutiao;

import account.main.PlatformAuthCallback;
import account.main.PlatformAuthError;

public interface LoginCallback extends PlatformAuthCallback {
    /**
     * 登录成功
     *
     * @param user 用户登录信息
     */
    void onLoginSuccess(SmsLoginResponse user);

    /**
     * 登录失败
     *
     * @param error 失败信息
     */
    void onLoginError(PlatformAuthError error);

}
