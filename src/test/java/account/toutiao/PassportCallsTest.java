package account.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.channel.GameHost;
import com.bytedance.ttgame.server.PassportEndpoints;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import account.main.SdkSettings;
import account.main.ServiceLocator;

/** The passport layer's public calls that the SDK's own flows do not make, against the stand-in passport server. */
@RunWith(RobolectricTestRunner.class)
public class PassportCallsTest {

    @Rule
    public final GameHost host = new GameHost();
    private PassportEndpoints passport;
    private final AtomicReference<ApiEvent> answer = new AtomicReference<>();

    @Before
    public void setUp() {
        host.init();
        passport = host.server.area(PassportEndpoints.class)
                .addIdentity("google", "g-alice", "g-1", "Alice")
                .addIdentity("facebook", "fb-bob", "fb-1", "Bob")
                .addIdentity("mobile", "carrier-bob", "+819012345678", "Bob");
    }

    @Test
    public void channelInitSetsUpThePassportLayerOnTheServer() throws Exception {
        PassportHostConfig config = TTAccountSdk.getConfig();
        assertEquals("1128", config.getAppId());
        String settings = config.getNetwork().executeGet(0, ApiConfig.config.url("/passport/app/settings/"),
                new ArrayList<PassportParam>()).getBody();
        assertEquals("success", new JSONObject(settings).getString("message"));
        assertSame(AccountApiFactory.getSettingsInstance(host.activity), ServiceLocator.getService(SdkSettings.class));
    }

    @Test
    public void userInfoWithAuthUserIsTheHolderOfTheBinding() {
        String authToken = bindHeldByAnotherUser();
        PassportLoginResult holder = (PassportLoginResult) run(UserInfoRequest.withAuthUser(host.activity, authToken, callback()));
        assertEquals(passport.userOf("google", "g-1").userId, holder.userInfo.getUserId());
        assertEquals("g-1", holder.userInfo.getBindMap().get("google").mPlatformUid);
    }

    @Test
    public void mergeUserInfoGivesTheHoldersProfile() {
        String authToken = bindHeldByAnotherUser();
        ErrorEvent<?> info = (ErrorEvent<?>) run(MergeUserInfoApi.mergeUserInfo(host.activity, authToken, null, new MergeUserInfoCallback() {
            @Override
            public void onResponse(ErrorEvent<UserInfoMergeParams> response) {
                answer.set(response);
            }
        }));
        assertEquals("Alice", ((UserInfoMergeParams) info.data).mScreenName);
    }

    @Test
    public void mergeMovesTheHoldersBindingsToTheLoginAndSpendsTheToken() {
        String authToken = bindHeldByAnotherUser();
        long alice = passport.userOf("google", "g-1").userId;
        MergeAccountCallback callback = new MergeAccountCallback() {
            @Override
            public void onResponse(ErrorEvent<AccountMergeParams> response) {
                answer.set(response);
            }
        };
        assertTrue(run(MergeAccountApi.merge(host.activity, authToken, 1, null, callback)).success);
        assertSame(passport.userOf("facebook", "fb-1"), passport.userOf("google", "g-1"));
        assertNull(passport.users.get(alice));

        ApiEvent again = run(MergeAccountApi.merge(host.activity, authToken, 1, null, callback));
        assertEquals(PassportEndpoints.INVALID_AUTH_TOKEN, again.errorCode);
    }

    @Test
    public void verifyDeviceTellsWhetherTheLoggedInUserHasAMobile() {
        MobileCheckCallback callback = new MobileCheckCallback() {
            @Override
            public void onResponse(MobileCheckResponse response) {
                answer.set(response);
            }
        };
        assertEquals(PassportEndpoints.NOT_LOGGED_IN, run(DeviceVerifier.verifyDevice(host.activity, callback)).errorCode);

        login("facebook", "fb-bob");
        assertFalse(((MobileCheckResponse) run(DeviceVerifier.verifyDevice(host.activity, callback))).isVerified());
        AccountApiFactory.createBDAccountApi(host.activity).oneForceBindLogin("carrier-bob", "example", null, 0, new ForceBindCallback() {
            @Override
            public void onResponse(ErrorEvent<BindResponse> response) {
                answer.set(response);
            }
        });
        await();
        assertTrue(((MobileCheckResponse) run(DeviceVerifier.verifyDevice(host.activity, callback))).isVerified());
    }

    /** Alice signs in with Google, Bob with Facebook; Bob binding Alice's Google gives the bind's auth token. */
    private String bindHeldByAnotherUser() {
        login("google", "g-alice");
        login("facebook", "fb-bob");
        AccountApiFactory.createBDAccountApi(host.activity).ssoWithAccessTokenBind(null, "google", "g-alice", 0L, null, callback());
        PassportLoginResult bind = (PassportLoginResult) await();
        assertTrue(bind.isBindExist());
        return bind.authToken;
    }

    private void login(String platform, String accessToken) {
        AccountApiFactory.createBDAccountApi(host.activity).ssoWithAccessTokenLogin(null, platform, accessToken, 0L, null, callback());
        assertTrue(await().success);
    }

    private ResponseCallback<PassportLoginResult> callback() {
        return new ResponseCallback<PassportLoginResult>() {
            @Override
            public void onResponse(PassportLoginResult response) {
                answer.set(response);
            }
        };
    }

    private ApiEvent run(ApiTask<?> task) {
        task.start();
        return await();
    }

    private ApiEvent await() {
        GameHost.await(() -> answer.get() != null);
        return answer.getAndSet(null);
    }
}
