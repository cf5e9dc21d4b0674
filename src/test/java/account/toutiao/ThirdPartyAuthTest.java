package account.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.channel.GameHost;
import com.bytedance.ttgame.channel.GameHost.Answer;
import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.server.AccountEndpoints;
import com.bytedance.ttgame.server.PassportEndpoints;
import com.facebook.login.LoginManager;
import com.kakao.auth.Session;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.vk.api.sdk.VK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Third-party sign-in to the account server: from Channel.loginNoUI as a game calls it (Facebook's is in LoginTest),
 * and its failures from AuthorizeServiceImpl.authorize (as LoginFlows.thirdAuthLogin calls it).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAuthTest {

    @Rule
    public final GameHost host = new GameHost();
    private PassportEndpoints passport;
    private LoginActivity activity;
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void setUp() {
        passport = host.server.area(PassportEndpoints.class);
    }

    @Test
    public void loginNoUIOnEachPlatformEndsAsTheAccountServersUserOfItsIdentity() {
        host.platforms("google", "twitter", "line", "kakao", "vk").init();
        passport.addIdentity("google", "g-code", "g-1", "G");
        assertLoggedIn(LoginConstants.GOOGLE, "google", "g-1",
                new Intent().setData(Uri.parse(host.activity.getPackageName() + ":/oauth2redirect?code=g-code")));
        passport.addIdentity("twitter", "tw-token", "tw-1", "Tw");
        assertLoggedIn(LoginConstants.TWITTER, "twitter", "tw-1", TwitterAuthClient.answer("tw-token", "tw-secret", 1L, "Tw"));
        passport.addIdentity("line", "line-token", "line-1", "Line");
        assertLoggedIn(LoginConstants.LINE, "line", "line-1", LineLoginApi.answer(LineApiResponseCode.SUCCESS, "line-token"));
        passport.addIdentity("kakaotalk", "kakao-token", "kakao-1", "Kakao");
        assertLoggedIn(LoginConstants.KAKAO, "kakaotalk", "kakao-1", Session.answer("kakao-token", System.currentTimeMillis() + 3_600_000L));
        passport.addIdentity("vk", "vk-token", "vk-1", "Vk");
        assertLoggedIn(LoginConstants.VK, "vk", "vk-1", VK.answer("vk-token", 1, "vk@example.com"));
    }

    @Test
    public void unconfiguredPlatformShowsTheAuthorizationFailure() {
        init();
        authorize(PlatformType.Kakao);
        assertEquals(activity.getString(R.string.gsdk_account_authorization_ailure), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledSignInReachesOnFailedWithoutPassportLogin() {
        init("google", "twitter", "line", "kakao", "vk");
        PlatformType[] platforms = {PlatformType.Google, PlatformType.Twitter, PlatformType.Kakao, PlatformType.Vk};
        for (PlatformType platform : platforms) {
            signIn(platform, Activity.RESULT_CANCELED, null);
            assertTrue(platform + ": " + answer.get(), String.valueOf(answer.get()).startsWith("-100001 "));
        }
        signIn(PlatformType.Line, Activity.RESULT_CANCELED, LineLoginApi.answer(LineApiResponseCode.CANCEL, "cancelled"));
        assertEquals("-100001 cancelled", answer.get());
        assertTrue(passport.users.isEmpty());
    }

    @Test
    public void credentialThePlatformDoesNotConfirmFailsAtPassport() {
        init();
        signIn(PlatformType.Facebook, Activity.RESULT_OK, LoginManager.answer("forged", "fb-9", 0L));
        assertEquals("-100001 the platform did not confirm this sign-in", answer.get());
    }

    /** Inits Channel with these platforms configured besides the host's Facebook; opens the SDK's login activity. */
    private void init(String... platforms) {
        host.platforms(platforms).init();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The game logs in without UI this way, its sign-in screen answered with signIn; then it logs out. */
    private void assertLoggedIn(int way, String platform, String uid, Intent signIn) {
        long userId = host.loginNoUI(way, signIn).data.getUserId();
        long passportUser = passport.userOf(platform, uid).userId;
        assertEquals(platform, host.server.area(AccountEndpoints.class).userOfBinding(way, passportUser).userId, userId);
        Answer<UserInfoResult> out = new Answer<>();
        host.channel.logout(host.activity, out);
        out.await();
    }

    /** Authorizes, answers the sign-in screen the platform started and waits for the callback. */
    private void signIn(PlatformType platform, int resultCode, Intent signIn) {
        authorize(platform);
        GameHost.signIn(activity, resultCode, signIn);
        GameHost.await(() -> answer.get() != null);
    }

    private void authorize(PlatformType platform) {
        answer.set(null);
        AuthorizeServiceProvider.provideAuthorizeService().authorize(activity, platform, new LoginType.LoginResultCallback() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                answer.set(response);
            }

            @Override
            public void onFailed(int code, String message, String token) {
                answer.set(code + " " + message);
            }

            @Override
            public void onFailed(int code, String message, long ttUserId) {
                answer.set(code + " " + message);
            }
        }, false);
    }
}
