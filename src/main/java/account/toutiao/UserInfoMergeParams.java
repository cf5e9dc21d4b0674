package account.toutiao;

import org.json.JSONObject;

/** MergeUserInfoApi's request and the other account's info that came back. */
public class UserInfoMergeParams extends BaseApiState {
    public final String mToken;
    public final String mCaptcha;
    public String mAvatarUrl;
    public String mScreenName;
    public String mMobile;
    public JSONObject jsonResult;

    public UserInfoMergeParams(String token, String captcha) {
        mToken = token;
        mCaptcha = captcha;
    }
}
