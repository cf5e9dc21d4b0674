package account.toutiao;

import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;

import account.main.SessionStore;

public class UserInfoConverter {


    public TTUserInfoResult convertToTTUserInfo(UserInfoResponse response) {
        TTUserInfoResult result = new TTUserInfoResult();
        result.data = PassportLoginManager.getInstance().getTTUserInfo();
        result.code = response.code;
        result.message = response.message;
        return result;
    }


    public TTUserInfoResult errorData(int code, String errMsg) {
        TTUserInfoResult result = new TTUserInfoResult();
        result.data = new TTUserInfo();
        result.code = code;
        result.message = errMsg;
        return result;
    }

    public void updateHeaders(UserInfoData info) {
        if (info == null) {
            SessionStore.setUserHeaders(0L, "");
            GameSdkConfig.setUniqueId("");
        } else {
            SessionStore.setUserHeaders(info.userId, LoginTypeUtils.getPlatformNameByUserType(info.userType));
        }
    }
}
