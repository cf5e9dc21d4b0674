package account.toutiao;

import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.sdk.module.account.pojo.BaseResponse;

/** The account server's answer to create_code: the new succession id and code. */
public class CreateCodeResponse extends BaseResponse {
    public TTSuccessionCodeInfo data;
}
