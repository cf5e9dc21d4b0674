/*
 * Platform listener extended with bind outcomes: a BindInfo event on success, or a
 * PlatformAuthError on failure.
 */
package account.toutiao;

import account.main.PlatformAuthError;
import account.main.PlatformListener;

public interface BindListener extends PlatformListener {
    /**
     * 绑定成功
     *
     * @param user 绑定的账号信息
     */
    void onBindSuccess(ErrorEvent<BindInfo> user);

    /**
     * 绑定失败
     */
    void onBindError(PlatformAuthError error);
}
