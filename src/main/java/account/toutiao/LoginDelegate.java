package account.toutiao;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

import java.util.List;

/** The channel's account calls, handed on to AccountManager. */
public class LoginDelegate {
    private final AccountManager accountManager = new AccountManager();

    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        accountManager.login(activity, callback);
    }

    public void bindUser(Activity activity, IAccountCallback<UserInfoResult> callback) {
        accountManager.bindUser(activity, callback);
    }

    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
        accountManager.switchLogin(activity, callback);
    }

    public boolean isLogin() {
        return accountManager.isLogin();
    }

    public void loginWithoutUI(Activity activity, int platform, IAccountCallback<UserInfoResult> callback) {
        accountManager.loginWithoutUI(activity, platform, callback);
    }

    public void getHistoryAccounts(ICallback<List<UserInfoData>> callback) {
        accountManager.getHistoryAccounts(callback);
    }

    public void deleteHistoryAccount(long userId, ICallback<Boolean> callback) {
        accountManager.deleteHistoryAccount(userId, callback);
    }

    public void switchAccount(long userId, IAccountCallback<UserInfoResult> callback) {
        accountManager.switchAccount(userId, callback);
    }

    public boolean isAutoLogin() {
        return accountManager.isAutoLogin();
    }

    public void autoLoginWithoutUI(IAccountCallback<UserInfoResult> callback) {
        accountManager.autoLoginWithoutUI(callback);
    }

    public void authBind(Activity activity, int platform, IAccountCallback<UserInfoResult> callback) {
        accountManager.authBind(activity, platform, callback);
    }

    public void unBind(Activity activity, int platform, IAccountCallback<UserInfoResult> callback) {
        accountManager.unBind(activity, platform, callback);
    }

    public void createSuccessionCode(IAccountCallback<SuccessionCodeResult> callback) {
        accountManager.createSuccessionCode(callback);
    }

    public void loginNoUIWithSuccessionCode(Context context, SuccessionCodeInfo info, IAccountCallback<UserInfoResult> callback) {
        accountManager.loginNoUIWithSuccessionCode(context, info, callback);
    }

    public void forceRebindNoUI(Activity activity, int platform, int rebindType, IAccountCallback<UserInfoResult> callback) {
        accountManager.forceRebindNoUI(activity, platform, rebindType, callback);
    }

    public void lastAccountLogin(IAccountCallback<UserInfoResult> callback) {
        accountManager.lastAccountLogin(callback);
    }

    public void connectAccount(Activity activity, int connectedUserId, IAccountCallback<UserInfoResult> callback) {
        accountManager.connectAccount(activity, connectedUserId, callback);
    }
}
