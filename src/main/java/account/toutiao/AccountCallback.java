package account.toutiao;

/**
 * 获取账号后的回调
 */
public interface AccountCallback  {
    /**
     * 获取成功
     *
     * @param accountEntity 账号信息
     */
    void onSuccess(AccountEntity accountEntity);

    /**
     * 获取失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message);
}
