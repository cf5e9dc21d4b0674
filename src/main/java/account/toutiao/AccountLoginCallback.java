package account.toutiao;

import account.main.PlatformAuthCallback;

public interface AccountLoginCallback extends PlatformAuthCallback {
    /**
     * 登录成功
     *
     * @param info 用户登录信息
     */
    void onLoginSuccess(PassportLoginResult info);

    /**
     * 登录失败
     *
     * @param info 失败信息
     */
    void onLoginError(PassportLoginResult info);
}
