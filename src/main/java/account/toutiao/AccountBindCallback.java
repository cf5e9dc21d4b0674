/*
 * Callback contract for account binding that adds to the platform auth callbacks three bind
 * outcomes: success, failure, or an existing bind that waits for confirmation.
 */
package account.toutiao;

import account.main.PlatformAuthCallback;

public interface AccountBindCallback extends PlatformAuthCallback {
    /**
     * Passed into onBindExist so the receiver can call onConfirm to confirm the bind.
     */
    interface ConfirmCallback {
        /**
         * 绑定确认
         */
        void onConfirm();
    }

    /**
     * 绑定成功
     *
     * @param info 绑定结果
     */
    void onBindSuccess(PassportLoginResult info);

    /**
     * 绑定失败
     *
     * @param info 失败信息
     */
    void onBindError(PassportLoginResult info);

    /**
     * 绑定已存在时的回调
     */
    void onBindExist(PassportLoginResult result,
                     String currentMobile,
                     String newMobile,
                     String bindTipMsg,
                     ConfirmCallback callback);
}
