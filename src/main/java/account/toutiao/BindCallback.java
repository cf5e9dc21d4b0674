/*
 * Platform auth callback extended with the outcome of a bind: a BindResponse event on success, or
 * a PlatformAuthError on failure.
 */
package account.toutiao;

import account.main.PlatformAuthCallback;
import account.main.PlatformAuthError;

public interface BindCallback extends PlatformAuthCallback {
    /**
     * 绑定成功
     *
     * @param result 绑定的账号信息
     */
    void onBindSuccess(ErrorEvent<BindResponse> result);

    /**
     * 绑定失败
     */
    void onBindError(PlatformAuthError error);
}
