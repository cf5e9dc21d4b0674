package account.toutiao;

import java.util.List;

/**
 * 获取账号后的回调
 */
public interface AccountListCallback  {
    /**
     * 获取成功
     *
     * @param accountEntityList 账号列表
     */
    void onSuccess(List<AccountEntity> accountEntityList);

    /**
     * 获取失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message);
}
