package com.example.game;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bytedance.ttgame.channel.Channel;
import com.bytedance.ttgame.rocketapi.SdkConfig;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.server.ProductsEndpoints;
import com.bytedance.ttgame.server.StandInServer;
import com.google.gson.Gson;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * The game's part: starts the stand-in server, inits Channel with a config pointing at it, then calls
 * the jobs a game calls, one after the other, printing what each callback receives.
 */
public class GameActivity extends FragmentActivity {

    private final Channel channel = new Channel();
    private final Queue<Runnable> steps = new ArrayDeque<>();
    private final Gson gson = new Gson();
    private StandInServer server;
    /** The game's Google Play key pair: the public half is the iap key in the config. */
    private KeyPair playKey;
    public boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            server = new StandInServer().start();
            playKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.area(ProductsEndpoints.class).addProduct("diamond_60", "com.example.game.diamond60", "$0.99", "USD", 990000);

        steps.add(this::init);
        steps.add(this::minors);
        next();
    }

    private void init() {
        SdkConfig config = new SdkConfig();
        config.appId = "1128";
        config.serverUrl = server.baseUrl();
        Map<String, Object> account = new HashMap<>();
        account.put("google_app_id", "google-app");
        account.put("sort", List.of("google", "facebook", "twitter", "line", "kakao", "vk"));
        config.extraConfig = new HashMap<>();
        config.extraConfig.put("account", account);
        config.extraConfig.put("pay", Map.of("iap_key", Base64.getEncoder().encodeToString(playKey.getPublic().getEncoded())));
        channel.setConfig(config);
        channel.init(this, new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                done("init onSuccess", result);
            }

            @Override
            public void onFailed(InitResult result) {
                done("init onFailed", result);
            }
        });
    }

    private void minors() {
        channel.setMinorLimit("JP", "server-1", "{\"limit\":50}", new IMinorsCallback() {
            @Override
            public void onSuccess(String data) {
                print("setMinorLimit onSuccess", data);
                channel.getMinorLimit("JP", "server-1", minorsPrinter("getMinorLimit"));
            }

            @Override
            public void onFailed(int code, String message) {
                done("setMinorLimit onFailed", code + " " + message);
            }
        });
    }

    private IMinorsCallback minorsPrinter(String name) {
        return new IMinorsCallback() {
            @Override
            public void onSuccess(String data) {
                done(name + " onSuccess", data);
            }

            @Override
            public void onFailed(int code, String message) {
                done(name + " onFailed", code + " " + message);
            }
        };
    }

    /** Prints what a callback received. */
    private void print(String what, Object received) {
        System.out.println(what + ": " + (received instanceof String ? received : gson.toJson(received)));
    }

    /** Prints what the last callback of a step received, then goes on with the next step. */
    private void done(String what, Object received) {
        print(what, received);
        next();
    }

    private void next() {
        Runnable step = steps.poll();
        if (step != null) {
            step.run();
        } else {
            server.stop();
            channel.onRelease();
            done = true;
        }
    }
}
