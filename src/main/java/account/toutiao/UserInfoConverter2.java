package account.toutiao;

import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

public class UserInfoConverter2 {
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
