package account.toutiao;

import com.bytedance.ttgame.sdk.module.account.pojo.BaseResponse;

public class QueryDeviceInfosResponse extends BaseResponse {
}
