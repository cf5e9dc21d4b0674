/*
 * Turns the results of login flows into saved accounts, caller callbacks, analytics events and
 * monitor reports. For a passport authorization, the listener built by authorizeCallback converts
 * the passport result with adaptPassport. It may then offer to bind a guest account before
 * proceedAfterPassportLogin calls the account login API and merges the passport fields onto the
 * server's user data with copyPassportUserInfo. switchAccountResult and autoLoginResult handle the
 * other two result streams; the latter stores each finished response in the shared instance and in
 * LoginViewModel's live data. Private helpers derive user type, binding nicknames and new-binding
 * flags from the passport bind map and raw JSON.
 */
package account.toutiao;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.TipsAuthBindVisitorDialog;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.switchaccount.viewmodel.SwitchAccountViewModel;
import com.bytedance.ttgame.sdk.module.account.utils.PlatformDebug;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.ui.BaseGameActivity;

import account.main.PlatformAuthCallback;
import account.main.SharedPrefUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements LoginResultHandler as a lazily created single instance, so userInfoResponse is shared
 * by every caller that goes through getInstance.
 */
public class PassportLoginManager implements LoginResultHandler {
    private static final String logTag = "gsdk_login";
    /**
     * Compared ignoring case against the switch-account response message; any other message, such
     * as "Success" versus "error", decides between the success and failure paths.
     */
    private static final String successMessage = "success";
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile PassportLoginManager instance;
    /**
     * Static and read by switchAccountResult; it is only changed through setTTUserInfo, never by
     * adapt, whose local variable of the same name shadows it.
     */
    private static TTUserInfo ttUserInfo;
    /**
     * Holds the data of the last auto-login result whose status was not LOADING; because it is
     * assigned after the status switch, the ERROR branch of autoLoginResult still sees the
     * previous result here.
     */
    private UserInfoResponse userInfoResponse;

    // 1 --- 成功，2 --- 失败
    private int rebindSuccessType = 1;
    private int rebindFailType = 2;

    /**
     * Private so that the only way to obtain an object is getInstance.
     */
    private PassportLoginManager() {

    }

    /**
     * The first check avoids locking once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from each creating one. The lock is the AppLogContext class
     * object, so it is shared with any other code synchronizing on that class.
     */
    public static PassportLoginManager getInstance() {
        if (null == instance) {
            synchronized (AppLogContext.class) {
                if (null == instance) {
                    instance = new PassportLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Delegates with isCheckBind false, so logins started through this overload never send
     * is_check_bind.
     */
    @Override
    public PlatformAuthCallback authorizeCallback(final Context context, final PlatformType platformType, LoginType.LoginResultCallback callback) {
        return authorizeCallback(context, platformType, callback, false);
    }

    /**
     * Returns a listener rather than starting anything; the caller hands it to the authorization
     * step, which later calls onLoginSuccess or onLoginError. A null context yields null, so
     * callers must check before using the result.
     */
    @Override
    public PlatformAuthCallback authorizeCallback(final Context context, final PlatformType platformType, final LoginType.LoginResultCallback callback, boolean isCheckBind) {

        final long startTime = System.currentTimeMillis();
        if (context == null) {
            return null;
        }
        final BaseGameActivity gameActivity;
        // The context must really be a BaseGameActivity; anything else throws ClassCastException
        // here before a listener is built.
        gameActivity = (BaseGameActivity) context;
        // Created once per listener and used only when the user accepts binding the guest account
        // in the dialog.
        final BDAccountApi bdAccountApi = AccountApiFactory.createBDAccountApi(gameActivity);

        // The anonymous subclass captures gameActivity, platformType, callback and isCheckBind,
        // and its two overrides are the only exits of the authorization.
        PassportLoginListener passportLoginListener = new PassportLoginListener(context, platformType.getPlatformId(), platformType.getPlatformName()) {

            @Override
            public void onLoginSuccess(final PassportLoginResult passportLoginResult) {
                // Reports a successful authorization with null code and message, before any server
                // login has happened.
                Analytics.sendAuthorizedPassportLoginRes(null, null);
                passportLoginResult.userInfo.getUserId();
                // Outside the CN flavor adaptPassport fills only ttUserId, so the user-type and
                // bind-visitor fields checked below keep whatever defaults UserInfoData has.
                final UserInfoData infoData = adaptPassport(passportLoginResult);
                // Maps the platform's name to a login way, for example "aweme_v2" to
                // LoginConstants.AWEME; names not listed in getLoginWay give VISITOR.
                infoData.loginWay = getLoginWay(platformType.getPlatformName());

                // A LoginCallback receives the passport data directly, wrapped in a new
                // UserInfoResponse whose other fields stay unset; no account login request is made
                // and nothing is saved.
                if (callback instanceof LoginType.LoginCallback) {
                    // 不走bsdk_login流程
                    long entryTime = System.currentTimeMillis();

                    UserInfoResponse redirectResponse = new UserInfoResponse();
                    redirectResponse.data = infoData;

                    callback.onSuccess(redirectResponse);
                    Timber.tag(logTag).d("onLoginSuccess: 第三方授权登录成功");
                    return;
                }

                // Only a mobile user whose raw data allows binding a visitor account sees the bind
                // dialog; every other user goes straight to the account login.
                if (infoData.userType == LoginConstants.MOBILE && infoData.canBindVisitor) {

                    // When the activity is already finishing no dialog is shown, and none of the
                    // later steps run for this login.
                    if (null != gameActivity && !gameActivity.isFinishing()) {
                        TipsAuthBindVisitorDialog.Callback dialogCallback = new TipsAuthBindVisitorDialog.Callback() {
                            @Override
                            public void onBind() {
                                // The loading indicator shown here is dismissed by
                                // proceedAfterPassportLogin once the bind call has returned.
                                gameActivity.showLoading();
                                final long bindStartTime = System.currentTimeMillis();
                                // Only a non-null BindResponse lets the success path continue into
                                // the account login.
                                bdAccountApi.bindVisitorAccount(new VisitorBindCallback() {
                                    @Override
                                    public void onSuccess(BindResponse bindResponse) {
                                        long bindEndTime = System.currentTimeMillis();
                                        if (null != bindResponse) {
                                            long eventTime = System.currentTimeMillis();
                                            Analytics.rebindResult(rebindSuccessType, null, null, 2);
                                            // Casts to LoginActivity, so this path needs the
                                            // hosting activity to be one; the reported duration
                                            // runs from the start of the bind call to its answer.
                                            AuthMonitor.authVisitorBindSuccessMonitor(infoData.userId, BindWayHelper.getBindWayByUserType(2, ((LoginActivity) gameActivity).isPwdLogin()), (bindEndTime - bindStartTime));
                                            // eventTime is read after bindEndTime, so this
                                            // duration is never shorter than the one sent just
                                            // above.
                                            AuthMonitor.phoneBindVisitorSuccessMonitor((eventTime - bindStartTime));
                                            proceedAfterPassportLogin(gameActivity, platformType, callback, isCheckBind, passportLoginResult, infoData);
                                        }

                                    }

                                    @Override
                                    public void onError(BindResponse bindResponse, int error) {
                                        // A failed bind still continues the login; the toast and
                                        // the rebind failure event appear only when the response
                                        // carries a non-empty message, while the monitor calls run
                                        // for any non-null response.
                                        if (null != bindResponse) {
                                            if (!TextUtils.isEmpty(bindResponse.errorMsg)) {
                                                ToastUtil.showCustomToast(SdkCoreData.getInstance().getAppContext(), bindResponse.errorMsg);
                                                Analytics.rebindResult(rebindFailType,
                                                        String.valueOf(error),
                                                        bindResponse.errorMsg, 2);
                                            }
                                            AuthMonitor.authVisitorBindFailMonitor(-100018, bindResponse.errorCode, bindResponse.errorMsg, BindWayHelper.getBindWayByUserType(2, ((LoginActivity) gameActivity).isPwdLogin()));
                                            AuthMonitor.phoneBindVisitorFailMonitor(-100018, error, bindResponse.errorMsg);
                                            proceedAfterPassportLogin(gameActivity, platformType, callback, isCheckBind, passportLoginResult, infoData);
                                        }

                                    }
                                });
                            }

                            // Declining the bind still completes the login; showLoading here pairs
                            // with the dismissal at the start of proceedAfterPassportLogin.
                            @Override
                            public void onCancel() {
                                gameActivity.showLoading();
                                proceedAfterPassportLogin(gameActivity, platformType, callback, isCheckBind, passportLoginResult, infoData);
                            }
                        };
                        TipsAuthBindVisitorDialog dialog = TipsAuthBindVisitorDialog.create(gameActivity, dialogCallback);
                        dialog.showDialog();
                        // Sent after the dialog is shown, so it counts displays, not choices.
                        Analytics.guestBindShow();
                    }
                } else {
                    // Non-mobile users, and mobile users who may not bind, skip the dialog and log
                    // in at once.
                    proceedAfterPassportLogin(gameActivity, platformType, callback, isCheckBind, passportLoginResult, infoData);
                }
            }

            @Override
            public void onLoginError(PassportLoginResult passportLoginResult) {
                Timber.tag(logTag).d("onLoginFailed: 第三方授权登录失败");
                String errorCode = "", errorMsg = "", subErrorCode = "", subErrorMsg = "";
                if (passportLoginResult != null) {
                    errorCode = passportLoginResult.errorCode + "";
                    errorMsg = passportLoginResult.errorMsg;
                    subErrorCode = passportLoginResult.subErrorCode + "";
                    subErrorMsg = passportLoginResult.subErrorMsg;
                }


                // Because errorCode is built by string concatenation, it is non-empty whenever a
                // result exists, so "-1" appears only when the result is null.
                String desErrorCode = (!TextUtils.isEmpty(errorCode)) ? errorCode : (!TextUtils.isEmpty(subErrorCode)) ? subErrorCode : "-1";
                // TextUtils.isEmpty treats null as empty, so a null errorMsg falls back to
                // subErrorMsg and then to an empty string.
                String desErrorMsg = (!TextUtils.isEmpty(errorMsg)) ? errorMsg : (!TextUtils.isEmpty(subErrorMsg)) ? subErrorMsg : "";
                Analytics.sendLoginFail(LoginTypeUtils.getUserType(platformType), -100001, desErrorMsg, Analytics.buildErrorExtraByText(subErrorCode, subErrorMsg));
                Analytics.sendAuthorizedPassportLoginRes(desErrorCode, desErrorMsg);
                AuthMonitor.authLoginFailMonitor(-100001, desErrorCode, desErrorMsg, LoginTypeUtils.getPlatformNameByUserType(LoginTypeUtils.getUserType(platformType)), "passport_fail");
                // The third argument is the raw errorCode string, which is empty for a null
                // result, not the desErrorCode sent to analytics.
                if (callback instanceof LoginType.LoginCallback) {
                    callback.onFailed(-100001, desErrorMsg, errorCode);
                } else {
                    callback.onFailed(-100001, desErrorMsg, errorCode);
                }
            }
        };

        // Only the i18n flavor attaches the platform's auth object to the listener.
        if (FlavorUtilKt.isI18nFlavor()) {
            passportLoginListener.setAppAuth(platformType.getAuth());
        }
        return passportLoginListener;
    }

    /**
     * A null resource is ignored, so the loading indicator is shown only when there is something
     * to process; the infoData argument must be non-null on the success path because its userId is
     * read there without a check.
     */
    @Override
    public void switchAccountResult(final Activity activity, final Resource<TTSwitchAccountResponse> resource, final SwitchAccountViewModel viewModel, final UserInfoData infoData) {
        final long startTime = System.currentTimeMillis();
        if (resource != null) {
            if (activity instanceof LoadingHost) {
                ((LoadingHost) activity).showLoading();
            }
            // The LOADING status reaches the default case and leaves the loading indicator visible
            // until a later SUCCESS or ERROR result dismisses it.
            switch (resource.status) {
                case SUCCESS:
                    TTSwitchAccountResponse ttResponse = resource.data;
                    if (ttResponse != null) {
                        if (ttResponse.message.equalsIgnoreCase(successMessage)) {
                            // On success the second login step runs with the stored account data,
                            // and this method does not dismiss the loading indicator itself.
                            viewModel.startSecondLogin(infoData);
                            AuthMonitor.autoLoginPassportSuccessMonitor(System.currentTimeMillis() - startTime, infoData.userId);
                            Analytics.sendLoginRes(null, null, LoginTypeUtils.getPlatformNameByUserType(infoData.userType), "history");
                        } else {
                            // On failure the error code and description come from the response's
                            // nested data object.
                            int errorCode = ttResponse.data.error_code;
                            String message = ttResponse.data.description;

                            AuthMonitor.autoLoginPassportFailMonitor(errorCode, message, infoData != null ? infoData.userId : -1, null);
                            Analytics.sendLoginRes(String.valueOf(errorCode), message,
                                    infoData != null ? LoginTypeUtils.getPlatformNameByUserType(infoData.userType) : null, "history");
                            // Codes 1 and 4 start a new authorization through TokenTimeoutHandler,
                            // passing the stored login way or -1; this branch casts the activity
                            // to LoginActivity.
                            if (errorCode == 1 || errorCode == 4) {
                                ((LoginActivity) activity).dismissLoadingDialog();
                                TokenTimeoutHandler.tokenTimeoutAuthLogin(activity, infoData != null ? infoData.loginWay : -1);
                            } else {
                                int userType = -1;
                                if (null != ttUserInfo) {
                                    userType = ttUserInfo.getUserType();
                                }
                                Timber.tag("gsdk").i(message);
                                if (activity instanceof LoadingHost) {
                                    ((LoadingHost) activity).dismissLoadingDialog();
                                }
                            }
                            // Failure reports use the account's user type and id when infoData
                            // exists, otherwise -1 and an empty platform name.
                            if (infoData != null) {
                                Analytics.sendLoginFail(infoData.userType, -100000, message, Analytics.buildErrorExtra(errorCode, message));
                                AuthMonitor.autoLoginFailMonitor(errorCode, message, infoData.userId,
                                        LoginTypeUtils.getPlatformNameByUserType(infoData.userType), "switch_account_fail");
                            } else {
                                Analytics.sendLoginFail(-1, -100000, message, Analytics.buildErrorExtra(errorCode, message));
                                AuthMonitor.autoLoginFailMonitor(errorCode, message, -1, "", "switch_account_fail");
                            }
                        }
                    } else {
                        // The switch-error toast is shown only when the activity is a LoadingHost;
                        // the analytics and monitor events below are sent in either case.
                        if (activity instanceof LoadingHost) {
                            ((LoadingHost) activity).dismissLoadingDialog();
                            PlatformDebug.showToast(activity, activity.getResources().getString(R.string.gsdk_account_switch_error));
                        }
                        Analytics.sendLoginRes(String.valueOf(-100000), "ttResponse is null",
                                infoData != null ? LoginTypeUtils.getPlatformNameByUserType(infoData.userType) : null, "history");
                        if (infoData != null) {
                            // The extra error details carry the resource's message, while the main
                            // message stays the fixed "ttResponse is null" text.
                            Analytics.sendLoginFail(infoData.userType, -100000, "ttResponse is null", Analytics.buildErrorExtra(-100000, resource.message));
                            AuthMonitor.autoLoginFailMonitor(-100000, "ttResponse is null", infoData.userId,
                                    LoginTypeUtils.getPlatformNameByUserType(infoData.userType), "switch_account_fail");
                        } else {
                            Analytics.sendLoginFail(-1, -100000, "ttResponse is null", Analytics.buildErrorExtra(-100000, resource.message));
                            AuthMonitor.autoLoginFailMonitor(-100000, "ttResponse is null", -1, "", "switch_account_fail");
                        }
                    }
                    break;
                // A transport failure is reported with -3000 and the localized network reason
                // text, plus a generic network toast.
                case ERROR:
                    if (activity instanceof LoadingHost) {
                        ((LoadingHost) activity).dismissLoadingDialog();
                    }
                    BindResponses.showNetworkErrorToast();
                    Analytics.sendLoginRes(String.valueOf(-3000), SdkCoreData.getInstance().getAppContext().getString(R.string.gsdk_account_network_reason_error), null, "history");
                    if (infoData != null) {
                        Analytics.sendLoginFail(infoData.userType, -3000, SdkCoreData.getInstance().getAppContext().getString(R.string.gsdk_account_network_reason_error), Analytics.buildErrorExtra(-3000, resource.message));
                        AuthMonitor.autoLoginFailMonitor(-3000, resource.message, infoData.userId,
                                LoginTypeUtils.getPlatformNameByUserType(infoData.userType), "switch_account_fail");
                    } else {
                        Analytics.sendLoginFail(-1, -3000, SdkCoreData.getInstance().getAppContext().getString(R.string.gsdk_account_network_reason_error), Analytics.buildErrorExtra(-3000, resource.message));
                        AuthMonitor.autoLoginFailMonitor(-3000, resource.message, -1, "", "switch_account_fail");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Requires a fragment attached to a context; otherwise the result is dropped without touching
     * the saved account, flags or live data.
     */
    @Override
    public void autoLoginResult(final Fragment fragment, Resource<UserInfoResponse> resource, List<Object> infoDatas, int loginType) {
        final long startTime = System.currentTimeMillis();
        if (null == fragment || fragment.getContext() == null) {
            return;
        }
        if (resource != null) {
            switch (resource.status) {
                case SUCCESS:
                    long time = System.currentTimeMillis();
                    UserInfoResponse response = resource.data;
                    if (response != null) {
                        // Code 0 means the server accepted the automatic login; any other code is
                        // a server-side failure.
                        if (response.code == 0) {
                            UserInfoData userInfoData = response.data;
                            // Looks for the locally stored entry with the same userId as the
                            // server's user, for example 42 matching 42, and copies its locally
                            // known fields onto the server data; with no match the server data is
                            // kept as returned.
                            for (Object infoData : infoDatas) {
                                if (infoData instanceof UserInfoData) {
                                    if (userInfoData != null && ((UserInfoData) infoData).userId == userInfoData.userId) {
                                        copyPassportUserInfo((UserInfoData) infoData, userInfoData);
                                        resource.data.data = userInfoData;
                                    }
                                }
                            }
                            LoginAccountStore accountStore = new LoginAccountStore();
                            // The account is saved and the auto-login flag is set before any
                            // monitor event, so the next start can log in automatically.
                            accountStore.saveLoginAccount(userInfoData);
                            SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, true, fragment.getContext().getApplicationContext());

                            if (null != userInfoData) {
                                AuthMonitor.autoLoginSuccessMonitor(userInfoData.userId, LoginTypeUtils.getPlatformNameByUserType(userInfoData.userType), time - startTime);
                            }
                        } else {
                            // Clearing the flag on a server failure stops the next start from
                            // trying automatic login again with the same account.
                            SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, false, fragment.getContext().getApplicationContext());
                            AuthMonitor.autoLoginFailMonitor(response.code, response.message, ((response.data != null) ? response.data.userId : -1),
                                    LoginTypeUtils.getPlatformNameByUserType(loginType), "bsdk_fail");
                            // A token error starts a new authorization instead of sending a
                            // login-failure event; other failures report the server's user type,
                            // or -1 when no user data came back.
                            if (fragment != null && BindResponses.isTokenError(response.code)) {
                                TokenTimeoutHandler.tokenTimeoutAuthLogin(fragment.getActivity(), loginType);
                            } else if (response != null && response.data != null) {
                                Analytics.sendLoginFail(response.data.userType, response.code, response.message, null);

                            } else if (response != null) {
                                Analytics.sendLoginFail(-1, response.code, response.message, null);
                            }
                        }
                    }
                    break;
                case ERROR:
                    if (fragment.getActivity() instanceof LoadingHost) {
                        ((LoadingHost) fragment.getActivity()).dismissLoadingDialog();
                    }
                    BindResponses.showNetworkErrorToast();
                    // Uses the previous result stored in userInfoResponse, since the current
                    // resource carries no user data on a network error.
                    if (userInfoResponse != null && userInfoResponse.data != null) {
                        Analytics.sendLoginFail(userInfoResponse.data.userType, -3000, SdkCoreData.getInstance().getAppContext().getString(R.string.gsdk_account_network_reason_error), Analytics.buildErrorExtra(userInfoResponse.code, userInfoResponse.message));
                        AuthMonitor.autoLoginFailMonitor(-3000, resource.message, userInfoResponse.data.userId,
                                LoginTypeUtils.getPlatformNameByUserType(loginType), "bsdk_fail");
                    } else {
                        AuthMonitor.autoLoginFailMonitor(-3000, resource.message, -1,
                                LoginTypeUtils.getPlatformNameByUserType(loginType), "bsdk_fail");
                    }


                    break;
            }

            // Every SUCCESS or ERROR result, including a null data object, is posted to
            // LoginViewModel and remembered; setValue has to be called on the main thread, as
            // LiveData requires.
            if (Resource.Status.LOADING != resource.status) {
                if (fragment.getActivity() != null) {
                    ViewModelProviders.of(fragment.getActivity())
                            .get(LoginViewModel.class)
                            .getLoginLiveData()
                            .setValue(resource.data);
                }
                userInfoResponse = resource.data;
            }
        }

    }

    /**
     * Copies each field of the account data into a new TTUserInfo; null input gives null, and the
     * shared static field is not changed.
     */
    public TTUserInfo adapt(UserInfoData infoData) {
        if (infoData == null) {
            return null;
        }
        TTUserInfo ttUserInfo = new TTUserInfo();
        ttUserInfo.setUserId(infoData.userId);
        ttUserInfo.setAvatarUrl(infoData.avatarUrl);
        ttUserInfo.setBound(infoData.isBound);
        ttUserInfo.setLoginTime(infoData.loginTime);
        ttUserInfo.setNickname(infoData.nickname);
        ttUserInfo.setPay(infoData.isPay);
        ttUserInfo.setSdkOpenId(infoData.sdkOpenId);
        ttUserInfo.setToken(infoData.token);
        ttUserInfo.setUserType(infoData.userType);
        ttUserInfo.setVerified(infoData.isVerified);
        ttUserInfo.setMobile(infoData.mobile);
        ttUserInfo.setHasPwd(infoData.hasPwd);
        ttUserInfo.setEmail(infoData.email);
        ttUserInfo.setAwemeName(infoData.awemeName);
        ttUserInfo.setToutiaoName(infoData.toutiaoName);
        ttUserInfo.setAwemeNew(infoData.isAwemeNew);
        ttUserInfo.setToutiaoNew(infoData.isToutiaoNew);
        ttUserInfo.setCanBindVisitor(infoData.canBindVisitor);
        ttUserInfo.setLoginWay(infoData.loginWay);
        ttUserInfo.setConnectInfos(infoData.connect_infos);

        return ttUserInfo;
    }

    /**
     * Dereferences result.userInfo without a check. In the CN flavor it casts that object to
     * PassportUserInfo and fills profile, binding and password fields from the bind map and raw
     * JSON; elsewhere only ttUserId is set.
     */
    public UserInfoData adaptPassport(PassportLoginResult result) {
        if (result == null) {
            return null;
        }
        UserInfoData infoData = new UserInfoData();
        infoData.ttUserId = result.userInfo.getUserId();
        if (FlavorUtilKt.isCnFlavor()) {
            infoData.nickname = ((PassportUserInfo) result.userInfo).getUserName();
            infoData.avatarUrl = ((PassportUserInfo) result.userInfo).getAvatarUrl();
            Map<String, BindAccountInfo> bindAccountInfoMap = result.userInfo.getBindMap();
            infoData.userType = getUserTypeFromBindMap(bindAccountInfoMap);
            // isBound is true only when a mobile binding decided the user type.
            infoData.isBound = (infoData.userType == LoginConstants.MOBILE);
            JSONObject rawData = result.userInfo.getRawData();
            infoData.hasPwd = hasPassword(rawData);
            infoData.canBindVisitor = canBindVisitorAccount(rawData);
            infoData.mobile = getBindNickname(bindAccountInfoMap, "mobile");
            infoData.email = getBindNickname(bindAccountInfoMap, "email");
            infoData.awemeName = getBindNicknameByEither(bindAccountInfoMap, "aweme", "aweme_v2");
            infoData.toutiaoName = getBindNicknameByEither(bindAccountInfoMap, "toutiao", "toutiao_v2");
            infoData.isAwemeNew = isAwemeNew(bindAccountInfoMap);
            infoData.isToutiaoNew = isToutiaoNew(bindAccountInfoMap);
        }
        return infoData;
    }


    /**
     * Same conversion as the PassportLoginResult overload, except that the nickname prefers
     * screenName and falls back to the user name when screenName is null or empty.
     */
    public UserInfoData adaptPassport(PassportUserBase userBase) {
        if (userBase == null) {
            return null;
        }
        UserInfoData infoData = new UserInfoData();
        infoData.ttUserId = userBase.getUserId();
        if (FlavorUtilKt.isCnFlavor()) {
            infoData.nickname = ((PassportUserInfo) userBase).screenName;
            if (TextUtils.isEmpty(infoData.nickname)) {
                infoData.nickname = ((PassportUserInfo) userBase).getUserName();
            }
            infoData.avatarUrl = ((PassportUserInfo) userBase).getAvatarUrl();
            Map<String, BindAccountInfo> bindAccountInfoMap = userBase.getBindMap();
            infoData.userType = getUserTypeFromBindMap(bindAccountInfoMap);
            infoData.isBound = (infoData.userType == LoginConstants.MOBILE);
            JSONObject rawData = userBase.getRawData();
            infoData.hasPwd = hasPassword(rawData);
            infoData.canBindVisitor = canBindVisitorAccount(rawData);
            infoData.mobile = getBindNickname(bindAccountInfoMap, "mobile");
            infoData.email = getBindNickname(bindAccountInfoMap, "email");
            infoData.awemeName = getBindNicknameByEither(bindAccountInfoMap, "aweme", "aweme_v2");
            infoData.toutiaoName = getBindNicknameByEither(bindAccountInfoMap, "toutiao", "toutiao_v2");
            infoData.isAwemeNew = isAwemeNew(bindAccountInfoMap);
            infoData.isToutiaoNew = isToutiaoNew(bindAccountInfoMap);
        }
        return infoData;
    }

    /**
     * Copies from the first argument onto the second, overwriting the server's values: ttUserId in
     * every flavor, and the profile, binding and login-way fields only in the CN flavor. Either
     * argument being null leaves both unchanged.
     */
    public void copyPassportUserInfo(UserInfoData bsdkInfo, UserInfoData passportInfo) {
        if (bsdkInfo == null || passportInfo == null) {
            return;
        }
        passportInfo.ttUserId = bsdkInfo.ttUserId;
        if (FlavorUtilKt.isCnFlavor()) {
            passportInfo.email = bsdkInfo.email;
            passportInfo.mobile = bsdkInfo.mobile;
            passportInfo.hasPwd = bsdkInfo.hasPwd;

            passportInfo.userType = bsdkInfo.userType;
            passportInfo.nickname = bsdkInfo.nickname;
            passportInfo.avatarUrl = bsdkInfo.avatarUrl;
            passportInfo.isBound = bsdkInfo.isBound;
            passportInfo.awemeName = bsdkInfo.awemeName;
            passportInfo.toutiaoName = bsdkInfo.toutiaoName;
            passportInfo.isToutiaoNew = bsdkInfo.isToutiaoNew;
            passportInfo.isAwemeNew = bsdkInfo.isAwemeNew;
            passportInfo.canBindVisitor = bsdkInfo.canBindVisitor;
            passportInfo.loginWay = bsdkInfo.loginWay;
        }

    }

    // A mobile binding yields 2 at once; otherwise the last aweme (4) or toutiao (3) binding decides, default 1.
    private int getUserTypeFromBindMap(Map<String, BindAccountInfo> bindAccountInfoMap) {
        // When both an aweme and a toutiao binding exist without a mobile one, which is last
        // depends on the map's iteration order.
        int userType = LoginConstants.VISITOR;
        if (bindAccountInfoMap == null) {
            return userType;
        }
        Set<Map.Entry<String, BindAccountInfo>> entrySet = bindAccountInfoMap.entrySet();
        for (Map.Entry<String, BindAccountInfo> entry : entrySet) {
            if (entry.getValue().mName.equals("mobile")) {
                return LoginConstants.MOBILE;
            } else if (entry.getValue().mName.equals("aweme") || entry.getValue().mName.equals("aweme_v2")) {
                userType = LoginConstants.AWEME;
            } else if (entry.getValue().mName.equals("toutiao") || entry.getValue().mName.equals("toutiao_v2")) {
                userType = LoginConstants.TOUTIAO;
            }
        }
        return userType;
    }

    /**
     * A missing has_password key throws JSONException, which is logged and yields false; only a
     * value whose string form is exactly "1" yields true.
     */
    private boolean hasPassword(JSONObject rawData) {
        String hasPassword = null;
        if (rawData != null) {
            try {
                hasPassword = rawData.getString("has_password");
            } catch (JSONException ee) {
                Timber.tag(logTag).e(ee);
            }
        }
        return "1".equals(hasPassword);
    }

    /**
     * A missing or non-boolean can_bind_visitor_account value is logged and treated as false, as
     * is null raw data.
     */
    private boolean canBindVisitorAccount(JSONObject rawData) {
        boolean canBind = false;
        if (rawData != null) {
            try {
                canBind = rawData.getBoolean("can_bind_visitor_account");
            } catch (JSONException ee) {
                Timber.tag(logTag).e(ee);
            }
        }
        return canBind;
    }

    /**
     * Returns the nickname of the first binding whose name equals type, or an empty string when
     * none matches or the map is null.
     */
    private String getBindNickname(Map<String, BindAccountInfo> bindAccountInfoMap, String type) {
        String nickname = "";
        if (bindAccountInfoMap == null) {
            return nickname;
        }
        Set<Map.Entry<String, BindAccountInfo>> entrySet = bindAccountInfoMap.entrySet();
        for (Map.Entry<String, BindAccountInfo> entry : entrySet) {
            if (entry.getValue().mName.equals(type)) {
                nickname = entry.getValue().mNickname;
                break;
            }
        }
        return nickname;
    }

    /**
     * Accepts either binding name, so for example "aweme" and "aweme_v2" both match; the first
     * match in iteration order wins.
     */
    private String getBindNicknameByEither(Map<String, BindAccountInfo> bindAccountInfoMap, String type1, String type2) {
        String nickname = "";
        if (bindAccountInfoMap == null) {
            return nickname;
        }
        Set<Map.Entry<String, BindAccountInfo>> entrySet = bindAccountInfoMap.entrySet();
        for (Map.Entry<String, BindAccountInfo> entry : entrySet) {
            if (entry.getValue().mName.equals(type1) || entry.getValue().mName.equals(type2)) {
                nickname = entry.getValue().mNickname;
                break;
            }
        }
        return nickname;
    }

    /**
     * Defaults to true, including when there is no aweme binding at all; the first aweme-type
     * entry decides, so a map holding only "aweme" gives false and one holding only "aweme_v2"
     * gives true.
     */
    private boolean isAwemeNew(Map<String, BindAccountInfo> bindAccountInfoMap) {
        boolean isAwemeNew = true;
        if (bindAccountInfoMap == null) {
            return isAwemeNew;
        }
        Set<Map.Entry<String, BindAccountInfo>> entrySet = bindAccountInfoMap.entrySet();
        for (Map.Entry<String, BindAccountInfo> entry : entrySet) {
            if (entry.getValue().mName.equals("aweme_v2")) {
                isAwemeNew = true;
                break;
            } else if (entry.getValue().mName.equals("aweme")) {
                isAwemeNew = false;
                break;
            }
        }
        return isAwemeNew;
    }


    /**
     * Same rule as isAwemeNew for the toutiao bindings: a map with only "toutiao" gives false, and
     * no toutiao binding gives true.
     */
    private boolean isToutiaoNew(Map<String, BindAccountInfo> bindAccountInfoMap) {
        boolean isToutiaoNew = true;
        if (bindAccountInfoMap == null) {
            return isToutiaoNew;
        }
        Set<Map.Entry<String, BindAccountInfo>> entrySet = bindAccountInfoMap.entrySet();
        for (Map.Entry<String, BindAccountInfo> entry : entrySet) {
            if (entry.getValue().mName.equals("toutiao_v2")) {
                isToutiaoNew = true;
                break;
            } else if (entry.getValue().mName.equals("toutiao")) {
                isToutiaoNew = false;
                break;
            }
        }
        return isToutiaoNew;
    }

    /**
     * Returns the static value last passed to setTTUserInfo, or null if it was never set.
     */
    public TTUserInfo getTTUserInfo() {
        return ttUserInfo;
    }

    public void setTTUserInfo(TTUserInfo info) {
        ttUserInfo = info;
    }

    /**
     * Returns the data of the last finished auto-login result, which is null until autoLoginResult
     * has seen one.
     */
    public UserInfoResponse getUserInfoResponse() {
        return userInfoResponse;
    }


    /**
     * Dismisses the loading indicator, which requires a LoginActivity, then sends the account
     * login request and waits for its result. That result is delivered to callback together with
     * analytics and monitor events, and on success the passport fields in infoData are merged in
     * and the account is saved.
     */
    private void proceedAfterPassportLogin(Activity activity, final PlatformType platformType, final LoginType.LoginResultCallback callback, final boolean isCheckBind, final PassportLoginResult passportLoginResult, final UserInfoData infoData) {
        long beginTime = System.currentTimeMillis();
        if (activity != null && !activity.isFinishing()) {
            ((LoginActivity)activity).dismissLoadingDialog();
        }

        // NetworkOnlyBoundResource skips any cache, so each call issues a new login request
        // through createCall.
        NetworkOnlyBoundResource<UserInfoResponse> loginDataResource = new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                IRetrofitService service = ServiceManager.get().getService(IRetrofitService.class);

                AccountApi accountApi = service
                        .createNewRetrofit("https://login-api.example/").create(AccountApi.class);
                // user_type always comes from the platform; is_check_bind is set to 1 only when
                // the caller asked for it and the build is the i18n flavor.
                Map<String, Integer> options = new HashMap<>();
                options.put("user_type", LoginTypeUtils.getUserType((platformType)));
                if (isCheckBind && FlavorUtilKt.isI18nFlavor()) {
                    options.put("is_check_bind", 1);
                }
                // The CN flavor uses the loginCn endpoint, and every other flavor uses login.
                if (FlavorUtilKt.isCnFlavor()) {
                    return accountApi.loginCn(true, options);
                }
                return accountApi.login(true, options);
            }
        };
        LiveData<Resource<UserInfoResponse>> liveData = loginDataResource.asLiveData();
        // Registered with observeForever, so it receives results with no lifecycle owner, even if
        // the activity has finished in the meantime.
        liveData.observeForever(new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> userInfoResponseResource) {
                // A null resource is skipped, and the LOADING status matches no case below.
                if (userInfoResponseResource == null) {
                    return;
                }
                UserInfoResponse response;
                switch (userInfoResponseResource.status) {
                    case SUCCESS:
                        response = userInfoResponseResource.data;
                        if (response != null) {
                            if (response.code == 0) {
                                long endTime = System.currentTimeMillis();
                                UserInfoData userInfoData = response.data;
                                // The passport data collected before the request overwrites the
                                // matching server fields before the account is saved and passed to
                                // the callback.
                                copyPassportUserInfo(infoData, userInfoData);
                                LoginAccountStore accountStore = new LoginAccountStore();
                                accountStore.saveLoginAccount(userInfoData);
                                response.data = userInfoData;
                                Timber.tag(logTag).d("onLoginSuccess: passport授权登录成功");
                                callback.onSuccess(response);
                                Analytics.sendLoginRes(null, null, LoginTypeUtils.getPlatformNameByUserType(
                                        userInfoData != null ? userInfoData.userType : LoginTypeUtils.getUserType(platformType)), "normal");
                                if (2 != LoginTypeUtils.getUserType(platformType)) {
                                    if (null != userInfoData) {
                                        AuthMonitor.authLoginSuccessMonitor(userInfoData.userId,
                                                LoginTypeUtils.getPlatformNameByUserType(userInfoData.userType),
                                                endTime - beginTime);

                                    }
                                }
                            } else {
                                Timber.tag(logTag).d("onLoginSuccess: passport授权登录失败");
                                Analytics.sendLoginRes(String.valueOf(response.code), response.message,
                                        LoginTypeUtils.getPlatformNameByUserType(LoginTypeUtils.getUserType(platformType)), "normal");
                                // In the i18n flavor, a code that needs a visitor binding passes
                                // the passport user id as the third callback argument and sends no
                                // login-failure event; other failures pass the code as a string.
                                if (FlavorUtilKt.isI18nFlavor() && BindResponses.isNeedBindVisitor(response.code) && passportLoginResult != null
                                        && passportLoginResult.userInfo != null) {
                                    callback.onFailed(response.code, response.message, passportLoginResult.userInfo.getUserId());
                                } else {
                                    Analytics.sendLoginFail(LoginTypeUtils.getUserType(platformType), response.code, response.message, null);
                                    callback.onFailed(response.code, response.message, String.valueOf(response.code));
                                }
                                if (2 != LoginTypeUtils.getUserType(platformType)) {

                                    String loginWay = "bsdk_fail";
                                    // Codes needing a visitor binding are labelled as a successful
                                    // bind check rather than a failure in the monitor event.
                                    if (BindResponses.isNeedBindVisitor(response.code)) {
                                        loginWay = "bsdk_check_bind_visitor_success";
                                    }
                                    AuthMonitor.authLoginFailMonitor(response.code, response.code + "",
                                            response.message, LoginTypeUtils.getPlatformNameByUserType(LoginTypeUtils.getUserType(platformType)), loginWay);
                                }
                            }
                        }
                        break;
                    case ERROR:
                        // On a network error the i18n flavor shows a toast without calling back,
                        // while other flavors report -3000 through the callback.
                        String errorText = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                        if (FlavorUtilKt.isI18nFlavor()) {
                            ToastUtil.showCustomToast(SdkCoreData.getInstance().getAppContext(), errorText);
                        } else {
                            if (callback != null) {
                                callback.onFailed(-3000, errorText, String.valueOf(-3000));
                            }
                        }
                        if (userInfoResponseResource != null) {
                            // Reads passportLoginResult without a null check; the listener always
                            // supplies it on this path.
                            Analytics.sendLoginFail(LoginTypeUtils.getUserType(platformType), -3000, SdkCoreData.getInstance().getAppContext().getString(R.string.gsdk_account_network_reason_error), Analytics.buildErrorExtra(passportLoginResult.errorCode, passportLoginResult.errorMsg));
                            AuthMonitor.authLoginFailMonitor(-3000, "-3000", userInfoResponseResource.message,
                                    LoginTypeUtils.getPlatformNameByUserType(LoginTypeUtils.getUserType(platformType)), "bsdk_fail");
                            Analytics.sendLoginRes(String.valueOf(-3000), userInfoResponseResource.message, LoginTypeUtils.getPlatformNameByUserType(LoginTypeUtils.getUserType(platformType)), "normal");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Switching on a String throws NullPointerException for a null name; any name not listed, as
     * well as "guest", gives LoginConstants.VISITOR.
     */
    public int getLoginWay(String rawName) {
        int loginWay = LoginConstants.VISITOR;
        switch (rawName) {
            case "mobile":
                loginWay = LoginConstants.MOBILE;
                break;
            case "aweme":
            case "aweme_v2":
                loginWay = LoginConstants.AWEME;
                break;
            case "toutiao":
            case "toutiao_v2":
                loginWay = LoginConstants.TOUTIAO;
                break;
            case "guest":
                loginWay = LoginConstants.VISITOR;
                break;
        }
        return loginWay;
    }
}
