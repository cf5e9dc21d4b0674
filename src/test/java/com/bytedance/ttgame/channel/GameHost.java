package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.SdkConfig;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.server.PassportEndpoints;
import com.bytedance.ttgame.server.StandInServer;
import com.facebook.login.LoginManager;

import account.toutiao.AccountRepository2;
import account.toutiao.LoginConstants;
import account.toutiao.PassportLoginManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * What a game does in the tests, as a rule ({@code @Rule public final GameHost host = new GameHost();}): before each
 * test it starts the stand-in server and sets the SDK config at it; {@link #init} inits Channel; after, it stops the server.
 */
public class GameHost extends ExternalResource {

    public StandInServer server;
    public final Channel channel = new Channel();
    public FragmentActivity activity;
    public final SdkConfig config = new SdkConfig();
    public final AtomicReference<InitResult> initResult = new AtomicReference<>();
    /** The app's Google Play key pair: its public half is the iap key of the config. */
    public KeyPair playKey;

    @Override
    protected void before() throws Exception {
        // a new process has nobody logged in; the SDK's singletons outlive a test in the test JVM
        PassportLoginManager.getInstance().setTTUserInfo(null);
        AccountRepository2.getInstance().onTerminate(); // its store is opened again in this test's app
        server = new StandInServer().start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        config.appId = "1128";
        config.serverUrl = server.baseUrl();
        Map<String, Object> account = new HashMap<>();
        account.put("google_app_id", "google-app");
        account.put("google_web_app_id", "google-web");
        account.put("line_channel_id", "line-channel");
        account.put("facebook_platform_id", "fb-platform");
        account.put("twitter_key", "tw-key");
        account.put("twitter_secret", "tw-secret");
        account.put("sort", List.of("google", "facebook", "twitter", "line", "kakao", "vk"));
        Map<String, Object> pay = new HashMap<>();
        playKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        pay.put("iap_key", Base64.getEncoder().encodeToString(playKey.getPublic().getEncoded()));
        config.extraConfig = new HashMap<>();
        config.extraConfig.put("account", account);
        config.extraConfig.put("pay", pay);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Configures these sign-in platforms (e.g. "twitter") besides the host's Facebook; call before init. */
    @SuppressWarnings("unchecked")
    public GameHost platforms(String... platforms) {
        for (String platform : platforms) {
            ((Map<String, Object>) config.extraConfig.get("account")).put(platform + "_platform_id", platform + "-platform");
        }
        return this;
    }

    /** Inits the channel the way a game does (with the game's own services, if any) and waits for InitCallback. */
    public GameHost init(IService... services) {
        start(channel, services);
        await(() -> initResult.get() != null);
        return this;
    }

    /** Sets the config on a channel and inits it on the game's activity; InitCallback keeps its result in initResult. */
    public Channel start(Channel channel, IService... services) {
        channel.setConfig(config);
        channel.init(activity, new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                initResult.set(result);
            }

            @Override
            public void onFailed(InitResult result) {
                initResult.set(result);
            }
        }, services);
        return channel;
    }

    /** Runs the main looper (where answers are delivered) until the condition holds, 10 s at most. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates and shows the activity that the SDK last started from the app (Robolectric only records it). */
    public <T extends Activity> T launchStarted(Class<T> type) {
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getName() + " (" + intent + ")");
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Answers the sign-in screen that activity started for a result (Robolectric only records it); its intent. */
    public static Intent signIn(Activity activity, int resultCode, Intent answer) {
        AtomicReference<Intent> screen = new AtomicReference<>();
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && !activity.getIntent().filterEquals(next.intent)) {
                screen.set(next.intent); // not the record of the activity's own start
            }
            return screen.get() != null;
        });
        shadowOf(activity).getNextStartedActivity();
        Uri request = screen.get().getData();
        if (answer != null && answer.getData() != null && request != null) {
            // an OAuth consent page redirects with the state of its request
            answer.setData(answer.getData().buildUpon().appendQueryParameter("state", request.getQueryParameter("state")).build());
        }
        shadowOf(activity).receiveResult(screen.get(), resultCode, answer);
        return screen.get();
    }

    /**
     * Runs an account call as a game does: creates the SDK's activity if the call started it, answers the sign-in screen
     * opened there with signIn (when given) and waits for the game's callback.
     */
    public Answer<UserInfoResult> run(Consumer<IAccountCallback<UserInfoResult>> call, Intent signIn) {
        Answer<UserInfoResult> answer = new Answer<>();
        call.accept(answer);
        if (shadowOf(activity).peekNextStartedActivity() != null) {
            LoginActivity login = launchStarted(LoginActivity.class);
            if (signIn != null) {
                signIn(login, Activity.RESULT_OK, signIn);
            }
        }
        answer.await();
        return answer;
    }

    /** Logs in without UI this way (LoginConstants), answering its sign-in screen with signIn; checks it succeeded. */
    public UserInfoResult loginNoUI(int way, Intent signIn) {
        return run(callback -> channel.loginNoUI(activity, way, callback), signIn).success();
    }

    public UserInfoResult guestLogin() {
        return loginNoUI(LoginConstants.VISITOR, null);
    }

    /** A guest logs in, logs out, then a Facebook user logs in (both without UI): {guest id, Facebook id}. */
    public long[] twoLogins() {
        long guest = guestLogin().data.getUserId();
        Answer<UserInfoResult> out = new Answer<>();
        channel.logout(activity, out);
        out.await();
        server.area(PassportEndpoints.class).addIdentity("facebook", "fb-token", "fb-1", "Fb");
        return new long[]{guest, loginNoUI(LoginConstants.FACEBOOK, LoginManager.answer("fb-token", "fb-1", 0L)).data.getUserId()};
    }

    public List<ExtraData> history() {
        Answer<List<ExtraData>> history = new Answer<>();
        channel.getHistoryAccount(history);
        return history.await();
    }

    /** The game's callback (account, switch or pay): what it got, by onSuccess or by onFailed (and by onLogout). */
    public static class Answer<T> implements ISwitchCallback<T>, IPayCallback<T> {
        public volatile T succeeded;
        public volatile T failed;
        public volatile T loggedOut;
        private volatile Boolean success;

        @Override
        public void onLogout(T result) {
            loggedOut = result;
        }

        @Override
        public void onSuccess(T result) {
            succeeded = result;
            success = true;
        }

        @Override
        public void onFailed(T result) {
            failed = result;
            success = false;
        }

        /** Waits for the callback and returns what it got. */
        public T await() {
            GameHost.await(() -> success != null);
            return success ? succeeded : failed;
        }

        /** Waits for the callback and returns what it got, checking that it was onSuccess. */
        public T success() {
            T result = await();
            assertTrue("failed " + (result instanceof UserInfoResult ? ((UserInfoResult) result).code : result), success);
            return result;
        }

        /** Waits for the callback and returns what it got, checking that it was onFailed. */
        public T failure() {
            T result = await();
            assertFalse("succeeded", success);
            return result;
        }
    }
}
