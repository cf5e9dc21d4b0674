package com.example.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.billingclient.api.PipoPayBillingClientImpl;
import com.android.billingclient.api.SkuDetails;
import com.bytedance.ttgame.channel.Channel;
import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.ProductInfo;
import com.bytedance.ttgame.rocketapi.SdkConfig;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.logoff.LogOffFragment;
import com.bytedance.ttgame.sdk.module.account.mailbox.AssociatedMailboxFragment;
import com.bytedance.ttgame.server.AccountBindEndpoints;
import com.bytedance.ttgame.server.PassportEndpoints;
import com.bytedance.ttgame.server.ProductsEndpoints;
import com.bytedance.ttgame.server.StandInServer;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import account.toutiao.AccountApiFactory;
import account.toutiao.AccountMergeParams;
import account.toutiao.BDAccountApi;
import account.toutiao.DeviceVerifier;
import account.toutiao.ErrorEvent;
import account.toutiao.LoginConstants;
import account.toutiao.MergeAccountApi;
import account.toutiao.MergeAccountCallback;
import account.toutiao.MergeUserInfoApi;
import account.toutiao.MergeUserInfoCallback;
import account.toutiao.MobileCheckCallback;
import account.toutiao.MobileCheckResponse;
import account.toutiao.PassportLoginResult;
import account.toutiao.ResponseCallback;
import account.toutiao.UserInfoMergeParams;
import account.toutiao.UserInfoRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The game's part: starts the stand-in server, inits Channel with a config pointing at it, then calls
 * Channel as a game does, one call after the other, printing what each callback receives. What the user does on the
 * SDK's screens meanwhile, the game asks of the host (user), which plays the device and its user.
 */
public class GameActivity extends FragmentActivity {

    /** What a user does on the screen shown (the host does it); each answers false while it cannot be done yet. */
    public interface User {
        /** Taps the nth view shown (0 the first) with this id, or showing this text. */
        boolean tap(Object view, int nth);

        default boolean tap(Object view) {
            return tap(view, 0);
        }

        /** Types the text (once there is one) into the field with this id. */
        boolean type(int id, String text);

        /** Signs in on the third party's sign-in screen that the SDK opened: the screen answers the SDK so. */
        boolean signIn(Intent answer);
    }

    /** What the user is to do next on the SDK's screens, in order. */
    public final Queue<Predicate<User>> user = new ArrayDeque<>();
    private final Channel channel = new Channel();
    private final Deque<Runnable> steps = new ArrayDeque<>();
    private final Gson gson = new Gson();
    private StandInServer server;
    /** The game's Google Play key pair: the public half is the iap key in the config. */
    private KeyPair playKey;
    /** What Facebook's sign-in screen answers when Fay signs in there, and Twitter's when Tom does. */
    private final Intent fay = LoginManager.answer("fay-token", "fb-fay", 0L);
    private final Intent tom = TwitterAuthClient.answer("tom-token", "tom-secret", 2L, "Tom");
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
        // the players' Facebook and Twitter accounts, which the third parties' sign-in screens answer with (fay, tom)
        server.area(PassportEndpoints.class).addIdentity("facebook", "fay-token", "fb-fay", "Fay")
                .addIdentity("twitter", "tom-token", "tw-tom", "Tom");

        steps.add(this::init);
        steps.add(this::lifecycle);
        steps.add(this::goods);
        steps.add(this::login);
        steps.add(this::minors);
        steps.add(this::passport);
        steps.add(this::history);
        steps.add(this::binding);
        steps.add(this::pay);
        steps.add(this::logout);
        next();
    }

    private void init() {
        SdkConfig config = new SdkConfig();
        config.appId = "1128";
        config.serverUrl = server.baseUrl();
        Map<String, Object> account = new HashMap<>();
        account.put("google_app_id", "google-app");
        account.put("facebook_platform_id", "fb-platform");
        account.put("twitter_platform_id", "tw-platform");
        account.put("twitter_key", "tw-key");
        account.put("twitter_secret", "tw-secret");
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

    private void lifecycle() {
        channel.changeLanguage(this, "en");
        print("changeLanguage", getResources().getConfiguration().getLocales().get(0).toLanguageTag());
        print("getComponent(IPayService)", channel.getComponent(
                IPayService.class).getClass().getName());
        // a deep link of the game (snssdk<appId>) arrives while the game runs
        channel.onNewIntent(this, new Intent(Intent.ACTION_VIEW,
                Uri.parse("snssdk1128://home?tab=shop")));
        channel.initOnHomeActivity(this);
        done("onNewIntent, then initOnHomeActivity on", getIntent().getDataString());
    }

    private void goods() {
        try {
            // what Google Play sells on this device (the billing stand-in's catalogue)
            PipoPayBillingClientImpl.setSkuCatalogue(List.of(
                    new SkuDetails("{\"productId\":\"com.example.game.diamond60\","
                            + "\"type\":\"inapp\",\"price\":\"$0.99\",\"price_amount_micros\":990000,"
                            + "\"price_currency_code\":\"USD\",\"title\":\"60 diamonds\"}")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        channel.queryGoods(this, new QueryGoodsParams(),
                new IPayCallback<RocketGoods>() {
                    @Override
                    public void onSuccess(RocketGoods goods) {
                        done("queryGoods onSuccess", goods);
                    }

                    @Override
                    public void onFailed(RocketGoods goods) {
                        done("queryGoods onFailed", goods);
                    }
                });
    }

    private void login() {
        // the panel, where the user taps the guest button; Facebook without UI, where Fay signs in; the guest again
        print("isLogin", channel.isLogin());
        print("isCanAutoLoginNoUI", channel.isCanAutoLoginNoUI());
        calls(() -> {
            user.add(u -> u.tap(R.id.btn_visitor_login));
            channel.login(this, new Then<>("login (the panel's guest button)", null));
        }, () -> {
            user.add(u -> u.signIn(fay));
            channel.loginNoUI(this, LoginConstants.FACEBOOK, new Then<>("loginNoUI facebook", null));
        }, () -> {
            channel.loginNoUI(this, LoginConstants.VISITOR, new Then<>("loginNoUI guest", null));
        }, () -> {
            print("isCanAutoLoginNoUI", channel.isCanAutoLoginNoUI());
            channel.autoLoginNoUI(new Then<>("autoLoginNoUI", null));
        }, () -> {
            channel.lastAccountLogin(new Then<>("lastAccountLogin", null));
        }, () -> done("isLogin", channel.isLogin()));
    }

    private void passport() {
        // The passport layer's own calls (TTAccountSdk.init ran in init): Bob binding Alice's Google meets her
        // binding; the bind's auth token shows her (withAuthUser, mergeUserInfo) and merges her account into Bob's.
        server.area(PassportEndpoints.class).addIdentity("google", "alice-google", "g-alice", "Alice")
                .addIdentity("facebook", "bob-facebook", "fb-bob", "Bob");
        BDAccountApi api = AccountApiFactory.createBDAccountApi(this);
        class Then extends ResponseCallback<PassportLoginResult> {
            final Consumer<PassportLoginResult> next;

            Then(Consumer<PassportLoginResult> next) {
                this.next = next;
            }

            @Override
            public void onResponse(PassportLoginResult result) {
                next.accept(result);
            }
        }
        api.ssoWithAccessTokenLogin(null, "google", "alice-google", 0L, null, new Then(alice ->
                api.ssoWithAccessTokenLogin(null, "facebook", "bob-facebook", 0L, null, new Then(bob ->
                        api.ssoWithAccessTokenBind(null, "google", "alice-google", 0L, null, new Then(bind -> {
                            print("passport bind of Alice's google for Bob", bind.errorCode + " " + bind.errorMsg);
                            UserInfoRequest.withAuthUser(this, bind.authToken, new Then(holder -> {
                                print("withAuthUser", holder.userInfo.getUserData().toString());
                                MergeUserInfoApi.mergeUserInfo(this, bind.authToken, null, new MergeUserInfoCallback() {
                                    @Override
                                    public void onResponse(ErrorEvent<UserInfoMergeParams> info) {
                                        print("mergeUserInfo", info.data.mScreenName);
                                        MergeAccountApi.merge(GameActivity.this, bind.authToken, 1, null, new MergeAccountCallback() {
                                            @Override
                                            public void onResponse(ErrorEvent<AccountMergeParams> merged) {
                                                print("merge", merged.success ? "success" : merged.errorMsg);
                                                DeviceVerifier.verifyDevice(GameActivity.this, new MobileCheckCallback() {
                                                    @Override
                                                    public void onResponse(MobileCheckResponse check) {
                                                        done("verifyDevice", check);
                                                    }
                                                }).start();
                                            }
                                        }).start();
                                    }
                                }).start();
                            })).start();
                        }))))));
    }

    private void history() {
        // the accounts used on this device (latest first); a switch without UI to the other one; the switch panel, where
        // the user picks the second row (the account of before); a delete of a user id not in the history
        channel.getHistoryAccount(new Then<>("getHistoryAccount", accounts -> calls(() -> {
            channel.switchAccountNoUI(accounts.get(accounts.size() - 1).getUserId(), new Then<>("switchAccountNoUI", null));
        }, () -> {
            user.add(u -> u.tap(R.id.tv_nickname, 1));
            channel.switchLogin(this, new Then<>("switchLogin (a pick in the panel)", null));
        }, () -> {
            channel.deleteHistoryAccount(0, new Then<>("deleteHistoryAccount(0), not in the history,", null));
        })));
    }

    private void binding() {
        // The guest's bindings: the panel binds Twitter (the user picks it, Tom signs in); without UI, Twitter is unbound
        // and bound again; Facebook is Fay's account's: connecting it is refused, a force-rebind takes it. A succession
        // code made by the account logs it in (as on a new device); a wrong one fails. The game's buttons open the SDK's
        // email screen (the user enters an email, sends a code, enters the code the mail brings, binds, closes) and its
        // log-off screen, after which the account's token is refused; a new guest plays on.
        String email = "player@example.com";
        calls(() -> {
            user.add(u -> u.tap("Twitter"));
            user.add(u -> u.signIn(tom));
            channel.bindUser(this, new Then<>("bindUser", null));
        }, () -> {
            channel.unBindNoUI(this, LoginConstants.TWITTER, new Then<>("unBindNoUI twitter", null));
        }, () -> {
            user.add(u -> u.signIn(tom));
            channel.authBindNoUI(this, LoginConstants.TWITTER, new Then<>("authBindNoUI twitter", null));
        }, () -> {
            user.add(u -> u.signIn(fay));
            channel.connectAccount(this, LoginConstants.FACEBOOK, new Then<>("connectAccount facebook", null));
        }, () -> {
            user.add(u -> u.signIn(fay));
            channel.forceRebindNoUI(this, LoginConstants.FACEBOOK, 0, new Then<>("forceRebindNoUI facebook", null));
        }, () -> {
            channel.createSuccessionCode(new Then<>("createSuccessionCode", code -> calls(() -> {
                channel.loginNoUIWithSuccessionCode(this, code.data, new Then<>("loginNoUIWithSuccessionCode", null));
            }, () -> {
                channel.loginNoUIWithSuccessionCode(this, new SuccessionCodeInfo(code.data.succession_id, "00000000"),
                        new Then<>("loginNoUIWithSuccessionCode wrong code", null));
            })));
        }, () -> {
            user.add(u -> u.type(R.id.et_email, email));
            user.add(u -> u.tap(R.id.send_code));
            user.add(u -> u.type(R.id.et_code, server.area(AccountBindEndpoints.class).emailCodes.get(email)));
            user.add(u -> u.tap(R.id.btn_ok));
            user.add(u -> u.tap(R.id.img_close));
            LoginActivity.startPanel(this, R.id.associated_mailbox, AssociatedMailboxFragment.class, null,
                    new Then<>("email screen closed", closed ->
                            done("the emails bound on the server", server.area(AccountBindEndpoints.class).emails)));
        }, () -> {
            user.add(u -> u.tap(R.id.btn_log_off));
            LoginActivity.startPanel(this, R.id.log_off, LogOffFragment.class, null, new Then<>("log-off screen closed", null));
        }, () -> {
            channel.lastAccountLogin(new Then<>("lastAccountLogin after the log-off", null));
        }, () -> {
            channel.loginNoUI(this, LoginConstants.VISITOR, new Then<>("loginNoUI guest", null));
        });
    }

    private void pay() {
        // Google Play's details of the SKUs (the billing stand-in's catalogue, given in goods()); one unknown
        channel.queryProducts(List.of("com.example.game.diamond60", "com.example.game.unknown"),
                new IQueryProductsCallback() {
                    @Override
                    public void onSuccess(List<ProductInfo> products) {
                        print("queryProducts onSuccess", products);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        print("queryProducts onFailed", code + " " + message);
                    }
                });
        // purchases paid but left unfinished (by a run that ended mid-pay) are completed at init and come here
        channel.registerExtraPayCallback(new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(RocketPayResult result) {
                print("extra pay onSuccess", result);
            }

            @Override
            public void onFailed(RocketPayResult result) {
                print("extra pay onFailed", result);
            }
        });
        // the order as the game's server signed it; Google Play (the stand-in) answers it unpaid
        RocketPayInfo payInfo = new RocketPayInfo();
        try {
            String biz = new JSONObject().put("order_id", "example-order-1").put("amount_value", 0.99)
                    .put("goods_detail", "{\"product_id\":\"com.example.game.diamond60\"}").toString();
            payInfo.setPayData(Base64.getEncoder().encodeToString(new JSONObject()
                    .put("merchant_id", "example-merchant").put("sign", "signed-by-the-game-server")
                    .put("timestamp", System.currentTimeMillis() / 1000).put("biz_content", biz).toString().getBytes()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        channel.pay(this, payInfo, new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(RocketPayResult result) {
                done("pay onSuccess", result);
            }

            @Override
            public void onFailed(RocketPayResult result) {
                done("pay onFailed", result);
            }
        });
    }

    private void logout() {
        channel.logout(this, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                print("logout onSuccess", result);
                done("isLogin", channel.isLogin());
            }

            @Override
            public void onFailed(UserInfoResult result) {
                done("logout onFailed", result);
            }
        });
    }

    /** A call's callback: prints what it got, then hands it to then, or without then goes on with the next call. */
    private class Then<T> implements ISwitchCallback<T>, ICallback<T> {
        private final String call;
        private final Consumer<T> then;

        Then(String call, Consumer<T> then) {
            this.call = call;
            this.then = then;
        }

        @Override
        public void onLogout(T result) {
            print(call + " onLogout", result);
        }

        @Override
        public void onSuccess(T result) {
            answer(call + " onSuccess", result);
        }

        @Override
        public void onFailed(T result) {
            answer(call + " onFailed", result);
        }

        private void answer(String said, T result) {
            print(said, result);
            if (then != null) {
                then.accept(result);
            } else {
                next();
            }
        }
    }

    /** Makes the next calls these, one after the other (each goes on with the next through its callback). */
    private void calls(Runnable... calls) {
        for (int i = calls.length - 1; i >= 0; i--) {
            steps.addFirst(calls[i]);
        }
        next();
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
