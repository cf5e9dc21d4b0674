/*
 * Converts account data between the SDK's response types and keeps the session headers in line
 * with the current user. convertToTTUserInfo and errorData build TTUserInfoResult objects for
 * callers. invertTTUserInfoToUserInfoData copies a TTUserInfo into a UserInfoData. updateHeaders
 * writes the user id and platform name to SessionStore.
 */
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
        // The data is the user PassportLoginManager currently holds, not anything in response;
        // only code and message come from response.
        result.data = PassportLoginManager.getInstance().getTTUserInfo();
        result.code = response.code;
        result.message = response.message;
        return result;
    }


    public TTUserInfoResult errorData(int code, String errMsg) {
        TTUserInfoResult result = new TTUserInfoResult();
        // An empty TTUserInfo rather than null, so callers can read the data of an error result.
        result.data = new TTUserInfo();
        result.code = code;
        result.message = errMsg;
        return result;
    }

    public void updateHeaders(UserInfoData info) {
        // A null info clears the headers (user id 0, empty platform) and resets the unique id. A
        // non-null info sets the user id and the platform name for its user type and leaves the
        // unique id as it is.
        if (info == null) {
            SessionStore.setUserHeaders(0L, "");
            GameSdkConfig.setUniqueId("");
        } else {
            SessionStore.setUserHeaders(info.userId, LoginTypeUtils.getPlatformNameByUserType(info.userType));
        }
    }

    /**
     * A field-by-field copy, so data must not be null. hasPwd is read straight from the field
     * rather than through a getter.
     */
    public static UserInfoData invertTTUserInfoToUserInfoData(TTUserInfo data) {
        UserInfoData userInfoData = new UserInfoData();
        userInfoData.avatarUrl = data.getAvatarUrl();
        userInfoData.awemeName = data.getAwemeName();
        userInfoData.canBindVisitor = data.isCanBindVisitor();
        userInfoData.email = data.getEmail();
        userInfoData.hasPwd = data.hasPwd;
        userInfoData.isAwemeNew = data.isAwemeNew();
        userInfoData.isBound = data.isBound();
        userInfoData.isPay = data.isPay();
        userInfoData.isToutiaoNew = data.isToutiaoNew();
        userInfoData.isVerified = data.isVerified();
        userInfoData.loginTime = data.getLoginTime();
        userInfoData.loginWay = data.getLoginWay();
        userInfoData.mobile = data.getMobile();
        userInfoData.nickname = data.getNickname();
        userInfoData.sdkOpenId = data.getSdkOpenId();
        userInfoData.token = data.getToken();
        userInfoData.toutiaoName = data.getToutiaoName();
        userInfoData.userType = data.getUserType();
        userInfoData.userId = data.getUserId();

        return userInfoData;

    }
}
