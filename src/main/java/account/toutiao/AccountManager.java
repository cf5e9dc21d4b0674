/*
 * Wraps the account service obtained from SdkEngine and converts its results into the types the
 * game callers expect. Every flow that yields a TTUserInfoResult sends a successful result to
 * handleLoginResult. That method builds LoginParams and finishes through AccountRequest.login,
 * handing on the caller's callback. Failures are mapped to UserInfoResult by toUserInfoResult.
 * Timed flows write mStartTime when they start and report the elapsed milliseconds through
 * LoginReporter when the service answers. switchLogin and switchAccount first clear the stored
 * unique id and session headers, which makes isLogin return false.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkEngine;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTBindInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import account.main.AccountRequest;
import account.main.LoginParams;
import account.main.LoginReporter;
import account.main.SharedPrefUtil;
import account.main.SessionStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {
    /**
     * Uptime in milliseconds when the latest timed flow started. Each timed flow overwrites it,
     * and its callbacks subtract it from the uptime at completion to get the duration passed to
     * LoginReporter.
     */
    private long mStartTime;

    /**
     * Opens the login panel. On success the elapsed time is reported and the caller's callback is
     * passed on to AccountRequest.login through handleLoginResult, rather than being called here.
     */
    public void login(Context context, final IAccountCallback<UserInfoResult> callback) {

        mStartTime = SystemClock.uptimeMillis();

        SdkEngine.getInstance().getComponent(ITTAccountService.class).openLoginPanel(context, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                // The duration is the uptimeMillis difference cast to int; for example, a start of
                // 10000 and a finish of 12350 reports 2350.
                LoginReporter.reportSuccess((int) (SystemClock.uptimeMillis() - mStartTime));
                handleLoginResult(data, callback);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult errorMsg) {
                // Failure timing is reported only when the service supplies a result object,
                // because the code and message come from it. The caller is still notified when the
                // result is null, with code -1 and message "fail".
                if (errorMsg != null) {
                    int duration = (int) (SystemClock.uptimeMillis() - mStartTime);
                    LoginReporter.reportFailure(errorMsg.code, errorMsg.message, duration);
                }

                callback.onFailed(toUserInfoResult(errorMsg));
            }
        });

        // Runs right after openLoginPanel returns, whatever the panel's outcome turns out to be.
        Rocket.getInstance().getComponent(ISecureService.class).reportNow("login");

    }

    /**
     * Builds a request map holding only channel_id and passes the caller's callback straight to
     * AccountRequest.logout.
     */
    public void logout(Context context, final IAccountCallback<UserInfoResult> callback) {
        AccountRequest req = new AccountRequest();

        Map<String, Object> map = new HashMap();
        // Falls back to the fixed channel "bsdkintl" when no core config is loaded;
        // handleLoginResult uses the same fallback.
        map.put("channel_id", SdkCoreData.getInstance().getConfig() != null ? SdkCoreData.getInstance().getConfig().getChannelOp() : "bsdkintl");

        req.logout(context, map, callback);
    }


    /**
     * Opens the visitor bind panel. A bound result goes through handleLoginResult like a fresh
     * login, but without timing or reporting.
     */
    public void bindUser(Context context, final IAccountCallback<UserInfoResult> callback) {
        SdkEngine.getInstance().getComponent(ITTAccountService.class).openVisitorBindPanel(context, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleLoginResult(data, callback);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult errorMsg) {
                callback.onFailed(toUserInfoResult(errorMsg));
            }
        });
    }

    /**
     * Returns true when GameSdkConfig holds a non-empty unique id; both null and "" count as
     * logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(GameSdkConfig.getUniqueId());
    }

    /**
     * Clears the stored identity first, so isLogin returns false while the switch panel is open,
     * then times the switch the same way login does.
     */
    public void switchLogin(Context context, final ISwitchCallback<UserInfoResult> callback) {

        // 登录前，清楚数据
        GameSdkConfig.setUniqueId("");
        // A zero id and an empty string reset the SessionStore headers alongside the cleared
        // unique id.
        SessionStore.setUserHeaders(0L, "");

        mStartTime = SystemClock.uptimeMillis();

        ITTAccountService accountService = SdkEngine.getInstance().getComponent(ITTAccountService.class);

        // 登录回调
        IAccountCallback<UserInfoResult> accountCallback = new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult data) {
                // Null-checks because the switch callback may be absent. handleLoginResult passes
                // this adapter to AccountRequest.login, so the caller hears the final login result
                // through it.
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorMsg) {
                if (null != callback) {
                    callback.onFailed(errorMsg);

                }
            }
        };

        ICallback<TTUserInfoResult> iCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                LoginReporter.reportSuccess((int) (SystemClock.uptimeMillis() - mStartTime));
                handleLoginResult(data, accountCallback);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult errorMsg) {
                // Unlike the success path, a failure is neither timed nor reported when there is
                // no caller callback.
                if (null != callback) {
                    if (errorMsg != null) {
                        int duration = (int) (SystemClock.uptimeMillis() - mStartTime);
                        LoginReporter.reportFailure(errorMsg.code, errorMsg.message, duration);
                    }

                    callback.onFailed(toUserInfoResult(errorMsg));
                }
            }
        };
        accountService.openSwitchAccountPanel(context, iCallback);
    }

    /**
     * Turns a service login result into a server login. It copies the user fields into the
     * AccountRequest map, builds LoginParams and calls AccountRequest.login with the given
     * callback. A null result or null data skips the request and fails the callback with code -1
     * and message "fail". A null callback in that case is ignored.
     */
    private void handleLoginResult(TTUserInfoResult data, IAccountCallback<UserInfoResult> callback) {
        if (data != null && data.data != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", data.data.getUserId());
            map.put("nickName", data.data.getNickname());
            map.put("avatarUrl", data.data.getAvatarUrl());
            map.put("token", data.data.getToken());
            map.put("userType", data.data.getUserType());
            map.put("isBound", data.data.isBound());
            map.put("loginTime", data.data.getLoginTime());
            map.put("hasPwd", data.data.hasPwd);
            map.put("mobile", data.data.getMobile());

            // Each bind info becomes an ExtraBindData in the same order, and a null entry stays as
            // a null element. The key is left out entirely when the list itself is null.
            if (data.data.getConnect_infos() != null) {
                List<ExtraBindData> extraBindDataList = new ArrayList<>();

                for (int i = 0; i < data.data.getConnect_infos().size(); i++) {
                    ExtraBindData temp  = toExtraBindData(data.data.getConnect_infos().get(i));
                    extraBindDataList.add(temp);
                }

                map.put("i18n_bind_infos", extraBindDataList);
            }

            AccountRequest req = new AccountRequest(map);

            LoginParams loginParams = new LoginParams();

            loginParams.setChannelId(SdkCoreData.getInstance().getConfig() != null ? SdkCoreData.getInstance().getConfig().getChannelOp() : "bsdkintl");
            loginParams.setUserType(data.data.getUserType());

            // data carries user_id as a string; for example, user id 123 gives
            // {"user_id":"123","token":...}. If building the JSON throws, setData is skipped and
            // the login still goes ahead without it.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", String.valueOf(data.data.getUserId()));
                jsonObject.put("token", data.data.getToken());
                loginParams.setData(jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // quote is set only on the i18n flavor when the stored login way is "quote", which
            // loginNoUIWithSuccessionCode writes just before calling here.
            if (FlavorUtilKt.isI18nFlavor() && "quote".equals(GameSdkConfig.getLoginWay())) {
                loginParams.setQuote(true);
            }

            req.login(loginParams, callback);

        } else if (callback != null) {
            callback.onFailed(toUserInfoResult(null));
        }
    }

    /**
     * Copies code and message from a service result, and a null result becomes code -1 with
     * message "fail". Every other field of the service result, including its data, is dropped.
     */
    private UserInfoResult toUserInfoResult(TTUserInfoResult errorMsg) {
        UserInfoResult userInfoResult = new UserInfoResult();
        if (errorMsg != null) {
            userInfoResult.message = errorMsg.message;
            userInfoResult.code = errorMsg.code;
        } else {
            userInfoResult.message = "fail";
            userInfoResult.code = -1;
        }

        return userInfoResult;
    }

    /**
     * Signs in with the given loginWay without a panel, timed and reported like login. A null
     * callback suppresses failure reporting but not the success path.
     */
    public void loginWithoutUI(Context context, int loginWay, final IAccountCallback<UserInfoResult> callback) {

        mStartTime = SystemClock.uptimeMillis();

        SdkEngine.getInstance().getComponent(ITTAccountService.class).loginWithoutUI(context, loginWay, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                LoginReporter.reportSuccess((int) (SystemClock.uptimeMillis() - mStartTime));
                handleLoginResult(data, callback);

            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult errorMsg) {
                if (null != callback) {
                    if (errorMsg != null) {
                        int duration = (int) (SystemClock.uptimeMillis() - mStartTime);
                        LoginReporter.reportFailure(errorMsg.code, errorMsg.message, duration);
                    }

                    callback.onFailed(toUserInfoResult(errorMsg));
                }
            }
        });

        // As in login, this fires right after the request is handed to the service.
        Rocket.getInstance().getComponent(ISecureService.class).reportNow("login");

    }

    /**
     * Passes the callback straight through. deleteHistoryAccount and switchAccount both find their
     * target account through this list.
     */
    public void getHistoryAccounts(ICallback<List<UserInfoData>> callback) {
        SdkEngine.getInstance().getComponent(ITTAccountService.class).getHistoryAccounts(callback);
    }

    /**
     * Looks up userId in the history list and deletes the first matching entry through the
     * service, which then answers resultCallback. Every other outcome fails with false: a null or
     * empty list, no match, or a failed fetch.
     */
    public void deleteHistoryAccount(long userId, ICallback<Boolean> resultCallback) {
        ITTAccountService accountService = SdkEngine.getInstance().getComponent(ITTAccountService.class);

        getHistoryAccounts(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(@Nullable List<UserInfoData> data) {
                // Returns before any other step when there is no callback, so the auto-login flag
                // below is not touched either.
                if (resultCallback == null) return;

                if (null == data || data.size() == 0) {
                    resultCallback.onFailed(false);

                    // An empty history also turns off is_auto_login in shared preferences.
                    SharedPrefUtil.putBoolean("is_auto_login", false, SdkCoreData.getInstance().getAppContext());

                } else {
                    for (int i = 0; i < data.size(); i++) {
                        // Null entries are skipped and the first matching userId wins.
                        if (null != data.get(i) && data.get(i).userId == userId) {

                            UserInfoData userInfoData = data.get(i);

                            accountService.deleteHistoryAccount(userInfoData, resultCallback);
                            return;

                        }
                    }
                    resultCallback.onFailed(false);
                }
            }

            @Override
            public void onFailed(@Nullable List<UserInfoData> errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onFailed(false);
                }
            }
        });
    }

    /**
     * Switches to a history account by userId, without UI or timing. The identity is cleared
     * before the lookup, so it stays cleared even when no account matches. An empty list, no match
     * and a failed fetch all call onFailed(null) rather than a mapped result; a service failure
     * goes through toUserInfoResult.
     */
    public void switchAccount(long userId, IAccountCallback<UserInfoResult> callback) {
        // 登录前，清楚数据
        GameSdkConfig.setUniqueId("");
        SessionStore.setUserHeaders(0L, "");

        getHistoryAccounts(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(@Nullable List<UserInfoData> data) {
                if (callback == null) return;

                if (null == data || data.size() == 0) {
                    callback.onFailed(null);
                } else {

                    UserInfoData userInfoData = null;

                    for (int i = 0; i < data.size(); i++) {
                        if (null != data.get(i) && data.get(i).userId == userId) {

                            userInfoData = data.get(i);
                            break;
                        }
                    }

                    if (null != userInfoData) {

                        // The matched UserInfoData is passed as is, and success continues through
                        // handleLoginResult like the other logins.
                        SdkEngine.getInstance().getComponent(ITTAccountService.class).switchAccountWithoutUI(userInfoData, new ICallback<TTUserInfoResult>() {
                            @Override
                            public void onSuccess(@Nullable TTUserInfoResult data) {
                                handleLoginResult(data, callback);
                            }

                            @Override
                            public void onFailed(@Nullable TTUserInfoResult errorMsg) {
                                callback.onFailed(toUserInfoResult(errorMsg));
                            }
                        });

                    } else {
                        callback.onFailed(null);
                    }
                }
            }

            @Override
            public void onFailed(@Nullable List<UserInfoData> errorMsg) {
                if (callback != null) {
                    callback.onFailed(null);
                }
            }
        });
    }

    public boolean isAutoLogin() {
        return SdkEngine.getInstance().getComponent(ITTAccountService.class).isAutoLogin();
    }

    /**
     * Timed automatic sign-in. With a null callback a success is dropped entirely,
     * handleLoginResult included, so no login request is made.
     */
    public void autoLoginWithoutUI(final IAccountCallback<UserInfoResult> callback) {

        mStartTime = SystemClock.uptimeMillis();
        SdkEngine.getInstance().getComponent(ITTAccountService.class).autoLoginWithoutUI(new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                if (callback != null) {
                    LoginReporter.reportSuccess((int) (SystemClock.uptimeMillis() - mStartTime));
                    handleLoginResult(data, callback);
                }

            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult errorMsg) {
                if (null != callback) {
                    if (errorMsg != null) {
                        int duration = (int) (SystemClock.uptimeMillis() - mStartTime);
                        LoginReporter.reportFailure(errorMsg.code, errorMsg.message, duration);
                    }

                    callback.onFailed(toUserInfoResult(errorMsg));
                }

            }
        });
    }

    /**
     * Binds the given loginWay without UI. The returned user goes through handleLoginResult,
     * untimed.
     */
    public void authBind(Context context, int loginWay, final IAccountCallback<UserInfoResult> callback) {

        SdkEngine.getInstance().getComponent(ITTAccountService.class).authBindWithoutUI(context, loginWay, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleLoginResult(data, callback);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult errorMsg) {
                if (null != callback) {
                    callback.onFailed(toUserInfoResult(errorMsg));
                }
            }
        });

    }

    /**
     * Same pattern as authBind: the result after unbinding is sent through handleLoginResult, so
     * AccountRequest.login runs again with the returned user data.
     */
    public void unBind(Context context, int loginWay, final IAccountCallback<UserInfoResult> callback) {

        SdkEngine.getInstance().getComponent(ITTAccountService.class).unBindWithoutUI(context, loginWay, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleLoginResult(data, callback);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult errorMsg) {
                if (null != callback) {
                    callback.onFailed(toUserInfoResult(errorMsg));
                }
            }
        });
    }

    /**
     * Maps the service's succession code result to the caller's type. A result reaches onSuccess
     * only when the service reports success and includes data. A missing result or missing data on
     * either path becomes onFailed with code -1, a fixed message and "-1" for both the id and the
     * code.
     */
    public void createSuccessionCode(IAccountCallback<SuccessionCodeResult> callback) {
        SdkEngine.getInstance().getComponent(ITTAccountService.class).createSuccessionCode(new ICallback<TTSuccessionCodeResult>() {
            @Override
            public void onSuccess(@Nullable TTSuccessionCodeResult data) {
                if (null != callback && data != null && data.data != null) {

                    SuccessionCodeResult successionCodeResult = new SuccessionCodeResult();
                    successionCodeResult.code = data.code;
                    successionCodeResult.message = data.message;
                    successionCodeResult.data = new SuccessionCodeInfo(data.data.succession_id, data.data.succession_code);
                    callback.onSuccess(successionCodeResult);
                } else if (null != callback) {
                    SuccessionCodeResult successionCodeResult = new SuccessionCodeResult();
                    successionCodeResult.code = -1;
                    successionCodeResult.message = "回调出错";
                    successionCodeResult.data = new SuccessionCodeInfo("-1", "-1");

                    callback.onFailed(successionCodeResult);
                }
            }

            @Override
            public void onFailed(@Nullable TTSuccessionCodeResult data) {
                // A service failure that carries data keeps its own code and message and is still
                // sent to onFailed.
                if (null != callback && data != null && data.data != null) {

                    SuccessionCodeResult successionCodeResult = new SuccessionCodeResult();
                    successionCodeResult.code = data.code;
                    successionCodeResult.message = data.message;
                    successionCodeResult.data = new SuccessionCodeInfo(data.data.succession_id, data.data.succession_code);
                    callback.onFailed(successionCodeResult);
                } else if (null != callback) {
                    SuccessionCodeResult successionCodeResult = new SuccessionCodeResult();
                    successionCodeResult.code = -1;
                    successionCodeResult.message = "回调出错";
                    successionCodeResult.data = new SuccessionCodeInfo("-1", "-1");

                    callback.onFailed(successionCodeResult);
                }
            }
        });
    }


    /**
     * Signs in with a succession id and code, timed like login. A null successionCodeInfo is
     * forwarded as a null TTSuccessionCodeInfo, and the service decides how to handle it.
     */
    public void loginNoUIWithSuccessionCode(Context context, SuccessionCodeInfo successionCodeInfo, IAccountCallback<UserInfoResult> callback) {

        mStartTime = SystemClock.uptimeMillis();

        ITTAccountService ttAccountService = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        ICallback<TTUserInfoResult> iCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult info) {
                // Set before handleLoginResult so that, on the i18n flavor, the LoginParams built
                // there is marked as quote.
                GameSdkConfig.setLoginWay("quote");

                LoginReporter.reportSuccess((int) (SystemClock.uptimeMillis() - mStartTime));
                handleLoginResult(info, callback);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult info) {
                if (null != callback) {
                    if (info != null) {
                        int duration = (int) (SystemClock.uptimeMillis() - mStartTime);
                        LoginReporter.reportFailure(info.code, info.message, duration);
                    }

                    callback.onFailed(toUserInfoResult(info));
                }
            }
        };

        TTSuccessionCodeInfo codeInfo = null;
        if(successionCodeInfo != null){
            codeInfo = new TTSuccessionCodeInfo(successionCodeInfo.succession_id,successionCodeInfo.succession_code);
        }

        ttAccountService.loginNoUIWithSuccessionCode(context, codeInfo, iCallback);

        Rocket.getInstance().getComponent(ISecureService.class).reportNow("login");

    }

    /**
     * Rebinds from type to targetType through the service, untimed; success goes through
     * handleLoginResult.
     */
    public void forceRebindNoUI(Context context , int type ,int targetType, IAccountCallback<UserInfoResult> callback) {
        SdkEngine.getInstance().getComponent(ITTAccountService.class).forceRebindWithoutUI(context, type,targetType, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleLoginResult(data, callback);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult errorMsg) {
                if (null != callback) {
                    callback.onFailed(toUserInfoResult(errorMsg));
                }
            }
        });
    }

    /**
     * Timed and reported like login, but sends no reportNow("login") afterwards.
     */
    public void lastAccountLogin(IAccountCallback<UserInfoResult> callback) {
        mStartTime = SystemClock.uptimeMillis();
        ICallback<TTUserInfoResult> iCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult info) {

                LoginReporter.reportSuccess((int) (SystemClock.uptimeMillis() - mStartTime));
                handleLoginResult(info, callback);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult info) {
                if (null != callback) {
                    if (info != null) {
                        int duration = (int) (SystemClock.uptimeMillis() - mStartTime);
                        LoginReporter.reportFailure(info.code, info.message, duration);
                    }

                    callback.onFailed(toUserInfoResult(info));
                }
            }
        };
        ITTAccountService accountService = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        accountService.lastAccountLogin(iCallback);
    }

    /**
     * Requires an existing session. When the service reports no login, the caller gets code -1
     * with message "not login" and connectAccount on the service is never called.
     */
    public void connectAccount(Activity activity, int type, IAccountCallback<UserInfoResult> callback) {
        ICallback<TTUserInfoResult> iCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult info) {
                handleLoginResult(info, callback);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult info) {
                if (null != callback) {
                    callback.onFailed(toUserInfoResult(info));
                }
            }
        };
        ITTAccountService accountService = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        if (!accountService.isLogin()) {
            // This intermediate TTUserInfoResult is built only to reuse toUserInfoResult, which
            // keeps just its code and message.
            TTUserInfoResult result = new TTUserInfoResult();
            result.data = new TTUserInfo();
            result.code = -1;
            result.message = "not login";
            if (null != callback) {
                callback.onFailed(toUserInfoResult(result));
            }
            return;
        }
        accountService.connectAccount(activity, type, iCallback);
    }

    /**
     * Copies user_type, userId, nickname and avatar_url. A null input returns null, which
     * handleLoginResult adds to its list unchanged.
     */
    private ExtraBindData toExtraBindData(TTBindInfo ttBindInfo){
        ExtraBindData extraBindData = null;
        if (ttBindInfo != null ){
            extraBindData = new ExtraBindData();
            extraBindData.user_type = ttBindInfo.user_type;
            extraBindData.userId = ttBindInfo.userId;
            extraBindData.nickname = ttBindInfo.nickname;
            extraBindData.avatar_url = ttBindInfo.avatar_url;
        }

        return extraBindData;
    }
}
