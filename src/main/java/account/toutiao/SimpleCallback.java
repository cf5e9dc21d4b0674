package account.toutiao;

/**
 * 简单回调接口，用于只需要成功/失败状态的操作
 */
public interface SimpleCallback {
    /**
     * 操作成功
     */
    void onSuccess();

    /**
     * 操作失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message);
}
