package com.bytedance.ttgame.channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.bytedance.ttgame.rocketapi.SdkConfig;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.server.StandInServer;

import account.toutiao.PassportLoginManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** What a game does in the tests: starts the stand-in server, sets the SDK config at it and inits Channel. */
public class GameHost {

    public final StandInServer server;
    public final Channel channel = new Channel();
    public final FragmentActivity activity;
    public final SdkConfig config = new SdkConfig();
    public final AtomicReference<InitResult> initResult = new AtomicReference<>();
    /** The app's Google Play key pair: its public half is the iap key of the config. */
    public final KeyPair playKey;

    public GameHost() throws Exception {
        // a new process has nobody logged in; the SDK's singletons outlive a test in the test JVM
        PassportLoginManager.getInstance().setTTUserInfo(null);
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

    /** Inits the channel the way a game does and waits for InitCallback. */
    public GameHost init() {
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
        });
        await(() -> initResult.get() != null);
        return this;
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

    public void stop() {
        server.stop();
    }
}
