package account.toutiao;

/**
 * 账号操作回调接口
 */
public interface ActionCallback  {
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
