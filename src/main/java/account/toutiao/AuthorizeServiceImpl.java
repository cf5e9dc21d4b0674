/*
 * Sets up social-platform sign-in and routes authorization requests to the right platform
 * provider. init first hands the passport layer an AccountNetworkConfig. It then registers
 * configuration with ServiceLocator for each platform whose id in LoginConstants.SocialConfig is
 * non-empty, and records that id on the PlatformType constant. authorize takes the same empty-id
 * checks in the other direction: it looks up the matching provider, wraps the caller's callback
 * with PassportLoginManager.authorizeCallback, and keeps the returned call in pendingAuthCall. If
 * the id is empty it shows a failure instead. onActivityResult hands the activity result to that
 * pending call once and then clears it, so init must run before authorize, and authorize before
 * the result arrives.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.sdk.module.account.utils.PlatformDebug;
import com.bytedance.ttgame.sdk.module.ui.BaseGameActivity;

import account.main.FacebookAuthProvider;
import account.main.IntlService;
import account.main.KakaoAuthProvider;
import account.main.LineAuthProvider;
import account.main.GoogleAppConfig;
import account.main.GoogleOAuthConfig;
import account.main.PlatformAuthCall;
import account.main.PlatformAuthCallback;
import account.main.PlatformAuthError;
import account.main.PlatformConfig;
import account.main.ServiceLocator;
import account.main.TwitterAuthProvider;
import account.main.VkAuthProvider;

import timber.log.Timber;

public class AuthorizeServiceImpl implements AuthorizeService {

    /**
     * Holds only the most recent call. A second authorize before its result replaces the first, so
     * the earlier call no longer receives onActivityResult.
     */
    private PlatformAuthCall pendingAuthCall;
    /**
     * Added to public_profile only when facebook_friend_permission is set.
     */
    public static final String USER_FRIENDS = "user_friends";
    @Override
    public void init(Context mApp) {
        // The passport layer is given its network config before any platform is registered.
        PassportInitializer.init(new AccountNetworkConfig(mApp));
        //初始化 facebook
        if (!TextUtils.isEmpty(LoginConstants.SocialConfig.facebookPlatFormId)) {
            ServiceLocator.register(mApp, new PlatformConfig[]{new FacebookInitializer()});
            PlatformType.Facebook.setPlatformId(LoginConstants.SocialConfig.facebookPlatFormId);
        }


        //初始化谷歌
        if (!TextUtils.isEmpty(LoginConstants.SocialConfig.googlePlatFormId)) {
            // Google needs two registrations: the app id config, and an OAuth config built from
            // the auth and token endpoints plus the web app id.
            ServiceLocator.register(mApp, new PlatformConfig[]{new GoogleAppConfig(LoginConstants.SocialConfig.sGoogleAppId)});
            ServiceLocator.register(mApp, new PlatformConfig[]{new GoogleOAuthConfig(LoginConstants.AUTH_END_POINT, LoginConstants.TOKEN_END_POINT, LoginConstants.SocialConfig.sGoogleWebAppId)});
            PlatformType.Google.setPlatformId(LoginConstants.SocialConfig.googlePlatFormId);
        }


        if (!TextUtils.isEmpty(LoginConstants.SocialConfig.linePlatFormId)) {
            ServiceLocator.register(mApp, new PlatformConfig[]{new LineLoginServiceFactory(LoginConstants.SocialConfig.sLineChannelId)});
            PlatformType.Line.setPlatformId(LoginConstants.SocialConfig.linePlatFormId);
        }


        if (!TextUtils.isEmpty(LoginConstants.SocialConfig.twitterPlatFormId)) {
            ServiceLocator.register(mApp, new PlatformConfig[]{new TwitterInitializer(LoginConstants.SocialConfig.sTwitterKey, LoginConstants.SocialConfig.sTwitterSecret)});
            PlatformType.Twitter.setPlatformId(LoginConstants.SocialConfig.twitterPlatFormId);
        }

        if (!TextUtils.isEmpty(LoginConstants.SocialConfig.kakaoTalkPlatFormId)) {
            ServiceLocator.register(mApp, new PlatformConfig[]{new KakaoServiceFactory()});
            PlatformType.Kakao.setPlatformId(LoginConstants.SocialConfig.kakaoTalkPlatFormId);
        }

        if (!TextUtils.isEmpty(LoginConstants.SocialConfig.vkPlatFormId)) {
            ServiceLocator.register(mApp, new PlatformConfig[]{new VkServiceProvider()});
            PlatformType.Vk.setPlatformId(LoginConstants.SocialConfig.vkPlatFormId);
        }
    }


    @Override
    public void authorize(Activity activity, PlatformType platformType,  @NonNull LoginType.LoginResultCallback callback, boolean isQuery) {
        // A null type shows a fixed English toast and returns without changing pendingAuthCall or
        // calling the callback.
        if(platformType == null) {
            Toast.makeText(activity, "The function has not been implemented yet, please wait a moment...", Toast.LENGTH_SHORT).show();
            return ;
        }
        switch (platformType) {
            case Facebook:
                if (!TextUtils.isEmpty(LoginConstants.SocialConfig.facebookPlatFormId)) {
                    // Example: with the flag true, the permission list is public_profile and
                    // user_friends; otherwise it is public_profile alone.
                    if (LoginConstants.SocialConfig.facebook_friend_permission){
                        pendingAuthCall = ServiceLocator.getService(FacebookAuthProvider.class)
                                .authorize(activity, PermissionList.withList(new String[]{"public_profile", USER_FRIENDS}), PassportLoginManager.getInstance().authorizeCallback(activity, platformType, callback,isQuery));

                    }else {
                        pendingAuthCall = ServiceLocator.getService(FacebookAuthProvider.class)
                                .authorize(activity, PermissionList.withList(new String[]{"public_profile"}), PassportLoginManager.getInstance().authorizeCallback(activity, platformType, callback,isQuery));

                    }
                } else {
                    showAuthFailure(platformType, activity);
                }
                break;
            case Google:
                if (!TextUtils.isEmpty(LoginConstants.SocialConfig.googlePlatFormId)) {
                    // The value 1 is stored on the shared Google enum constant, so every later
                    // reader of PlatformType.Google sees it. The same value is passed to
                    // IntlService.authorize.
                    platformType.setAuth(1);
                    pendingAuthCall =
                            ServiceLocator.getService(IntlService.class).authorize(activity, 1, PassportLoginManager.getInstance().authorizeCallback(activity, platformType, callback,isQuery));

                } else {
                    showAuthFailure(platformType, activity);
                }
                break;
            case Line:
                if (!TextUtils.isEmpty(LoginConstants.SocialConfig.linePlatFormId)) {
                    pendingAuthCall =
                            ServiceLocator.getService(LineAuthProvider.class).authorize(activity, PassportLoginManager.getInstance().authorizeCallback(activity, platformType, callback,isQuery));
                } else {
                    showAuthFailure(platformType, activity);
                }
                break;
            case Twitter:
                if (!TextUtils.isEmpty(LoginConstants.SocialConfig.twitterPlatFormId)) {
                    pendingAuthCall =
                            ServiceLocator.getService(TwitterAuthProvider.class).authorize(activity, PassportLoginManager.getInstance().authorizeCallback(activity, platformType, callback,isQuery));
                } else {
                    showAuthFailure(platformType, activity);
                }
                break;
            case Kakao:
                if (!TextUtils.isEmpty(LoginConstants.SocialConfig.kakaoTalkPlatFormId)) {
                    pendingAuthCall =
                            ServiceLocator.getService(KakaoAuthProvider.class).authorize(activity, PassportLoginManager.getInstance().authorizeCallback(activity, platformType, callback,isQuery));
                } else {
                    showAuthFailure(platformType, activity);
                }
                break;
            case Vk:
                if (!TextUtils.isEmpty(LoginConstants.SocialConfig.vkPlatFormId)) {
                    pendingAuthCall =
                            ServiceLocator.getService(VkAuthProvider.class).authorize(activity, PassportLoginManager.getInstance().authorizeCallback(activity, platformType, callback,isQuery));
                } else {
                    showAuthFailure(platformType, activity);
                }
                break;
            // Reached for any PlatformType other than the six handled above, with the same toast
            // as the null case.
            default:
                Toast.makeText(activity, "The function has not been implemented yet, please wait a moment...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void authorize(Activity activity, PlatformType type, LoginType.LoginResultCallback callback) {
        // Ordinary login path: isQuery is always false here.
        authorize(activity,type,callback,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked here; the pending provider call receives every result passed
        // in.
        if (pendingAuthCall != null) {
            pendingAuthCall.onActivityResult(requestCode, resultCode, data);
        }
        // Cleared even when it was already null, so a later result is never delivered to a call
        // that has finished.
        pendingAuthCall = null;
    }

    /**
     * A standalone debug callback that logs under the tag AuthDebug and forwards to PlatformDebug.
     * authorize above uses PassportLoginManager's callback instead.
     */
    public static PlatformAuthCallback simpleCallback() {
        return new PlatformAuthCallback() {
            @Override
            public void onSuccess(Bundle data) {
                Timber.tag("AuthDebug").d("onSuccess: ");
                PlatformDebug.onSuccess(data);
            }

            @Override
            public void onError(PlatformAuthError error) {
                Timber.tag("AuthDebug").d("onError: ");
                // A null error is only logged, with nothing passed to PlatformDebug.
                if (error != null) {
                    String tips = String.format("error %s %s", error.errorCode, error.errorMessage);
                    PlatformDebug.onError(tips);
                }
            }
        };
    }


    /**
     * The loading dialog is dismissed and the toast shown only when the context is a
     * BaseGameActivity. The monitor event is sent for any non-null context, with code -100001
     * given both as a number and as a string, the platform name derived from the type's user type,
     * and the tag passport_fail.
     */
    private void showAuthFailure(PlatformType platformType, Context mContext) {
        if (mContext instanceof BaseGameActivity) {
            ((BaseGameActivity) mContext).dismissLoadingDialog();
            Toast.makeText(mContext, R.string.gsdk_account_authorization_ailure, Toast.LENGTH_SHORT).show();
        }
        if(mContext != null) {
            AuthMonitor.authLoginFailMonitor(-100001, "-100001",
                    mContext.getResources().getString(R.string.gsdk_account_authorization_ailure),
                    LoginTypeUtils.getPlatformNameByUserType(LoginTypeUtils.getUserType(platformType)), "passport_fail");
        }
    }

}
