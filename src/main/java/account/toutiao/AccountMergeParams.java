package account.toutiao;

import org.json.JSONObject;

/** MergeAccountApi's request and what came back. */
public class AccountMergeParams extends BaseApiState {
    public final String mToken;
    public final int mIsLoginPrimary;
    public final String mCaptcha;
    public JSONObject jsonResult;

    public AccountMergeParams(String token, int isLoginPrimary, String captcha) {
        mToken = token;
        mIsLoginPrimary = isLoginPrimary;
        mCaptcha = captcha;
    }
}
