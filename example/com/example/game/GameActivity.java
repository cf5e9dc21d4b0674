package com.example.game;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bytedance.ttgame.channel.Channel;
import com.bytedance.ttgame.rocketapi.SdkConfig;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.server.PassportEndpoints;
import com.bytedance.ttgame.server.ProductsEndpoints;
import com.bytedance.ttgame.server.StandInServer;
import com.google.gson.Gson;

import account.toutiao.AccountApiFactory;
import account.toutiao.AccountMergeParams;
import account.toutiao.BDAccountApi;
import account.toutiao.DeviceVerifier;
import account.toutiao.ErrorEvent;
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

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.Consumer;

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
                com.bytedance.ttgame.module.pay.api.IPayService.class).getClass().getName());
        // a deep link of the game (snssdk<appId>) arrives while the game runs
        channel.onNewIntent(this, new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("snssdk1128://home?tab=shop")));
        channel.initOnHomeActivity(this);
        done("onNewIntent, then initOnHomeActivity on", getIntent().getDataString());
    }

    private void goods() {
        try {
            // what Google Play sells on this device (the billing stand-in's catalogue)
            com.android.billingclient.api.PipoPayBillingClientImpl.setSkuCatalogue(List.of(
                    new com.android.billingclient.api.SkuDetails("{\"productId\":\"com.example.game.diamond60\","
                            + "\"type\":\"inapp\",\"price\":\"$0.99\",\"price_amount_micros\":990000,"
                            + "\"price_currency_code\":\"USD\",\"title\":\"60 diamonds\"}")));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        channel.queryGoods(this, new com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams(),
                new com.bytedance.ttgame.rocketapi.pay.IPayCallback<com.bytedance.ttgame.rocketapi.pay.RocketGoods>() {
                    @Override
                    public void onSuccess(com.bytedance.ttgame.rocketapi.pay.RocketGoods goods) {
                        done("queryGoods onSuccess", goods);
                    }

                    @Override
                    public void onFailed(com.bytedance.ttgame.rocketapi.pay.RocketGoods goods) {
                        done("queryGoods onFailed", goods);
                    }
                });
    }

    private void login() {
        // prints a login's answer, then runs the next call of this step (the last one goes on with the next step)
        class Then implements IAccountCallback<UserInfoResult> {
            final String name;
            final Runnable next;

            Then(String name, Runnable next) {
                this.name = name;
                this.next = next;
            }

            @Override
            public void onSuccess(UserInfoResult result) {
                print(name + " onSuccess", result);
                if (next != null) {
                    next.run();
                } else {
                    done("isLogin", channel.isLogin());
                }
            }

            @Override
            public void onFailed(UserInfoResult result) {
                done(name + " onFailed", result);
            }
        }
        print("isLogin", channel.isLogin());
        print("isCanAutoLoginNoUI", channel.isCanAutoLoginNoUI());
        channel.loginNoUI(this, 1, new Then("loginNoUI guest", () -> {
            print("isCanAutoLoginNoUI", channel.isCanAutoLoginNoUI());
            channel.autoLoginNoUI(new Then("autoLoginNoUI", () ->
                    channel.lastAccountLogin(new Then("lastAccountLogin", null))));
        }));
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
        // the accounts used on this device (latest first); a switch without UI to the oldest; a delete of an unknown id
        channel.getHistoryAccount(new IAccountCallback<List<com.bytedance.ttgame.rocketapi.account.ExtraData>>() {
            @Override
            public void onSuccess(List<com.bytedance.ttgame.rocketapi.account.ExtraData> accounts) {
                print("getHistoryAccount onSuccess", accounts);
                channel.switchAccountNoUI(accounts.get(accounts.size() - 1).getUserId(),
                        new com.bytedance.ttgame.rocketapi.account.ISwitchCallback<UserInfoResult>() {
                    @Override
                    public void onLogout(UserInfoResult result) {
                        print("switchAccountNoUI onLogout", result);
                    }

                    @Override
                    public void onSuccess(UserInfoResult result) {
                        print("switchAccountNoUI onSuccess", result);
                        channel.deleteHistoryAccount(0, new IAccountCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean deleted) {
                                done("deleteHistoryAccount(0) onSuccess", deleted);
                            }

                            @Override
                            public void onFailed(Boolean deleted) {
                                done("deleteHistoryAccount(0), not in the history, onFailed", deleted);
                            }
                        });
                    }

                    @Override
                    public void onFailed(UserInfoResult result) {
                        done("switchAccountNoUI onFailed", result);
                    }
                });
            }

            @Override
            public void onFailed(List<com.bytedance.ttgame.rocketapi.account.ExtraData> accounts) {
                done("getHistoryAccount onFailed", accounts);
            }
        });
    }

    private void binding() {
        // A succession code made by the logged-in account logs that account in (as on a new device); a wrong one fails.
        class CodeLogin implements IAccountCallback<UserInfoResult> {
            final String what;
            final Runnable then;

            CodeLogin(String what, Runnable then) {
                this.what = what;
                this.then = then;
            }

            @Override
            public void onSuccess(UserInfoResult result) {
                answer(what + " onSuccess", result);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                answer(what + " onFailed", result);
            }

            void answer(String said, Object result) {
                if (then == null) {
                    done(said, result);
                } else {
                    print(said, result);
                    then.run();
                }
            }
        }
        channel.createSuccessionCode(new IAccountCallback<com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult>() {
            @Override
            public void onSuccess(com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult code) {
                print("createSuccessionCode onSuccess", code);
                com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo wrong =
                        new com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo(code.data.succession_id, "00000000");
                channel.loginNoUIWithSuccessionCode(GameActivity.this, code.data, new CodeLogin("loginNoUIWithSuccessionCode", () ->
                        channel.loginNoUIWithSuccessionCode(GameActivity.this, wrong, new CodeLogin("loginNoUIWithSuccessionCode wrong code", null))));
            }

            @Override
            public void onFailed(com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult code) {
                done("createSuccessionCode onFailed", code);
            }
        });
    }

    private void pay() {
        // Google Play's details of the SKUs (the billing stand-in's catalogue, given in goods()); one unknown
        channel.queryProducts(List.of("com.example.game.diamond60", "com.example.game.unknown"),
                new com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback() {
                    @Override
                    public void onSuccess(List<com.bytedance.ttgame.module.pay.api.ProductInfo> products) {
                        print("queryProducts onSuccess", products);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        print("queryProducts onFailed", code + " " + message);
                    }
                });
        // the order as the game's server signed it; Google Play (the stand-in) answers it unpaid
        com.bytedance.ttgame.rocketapi.pay.RocketPayInfo payInfo = new com.bytedance.ttgame.rocketapi.pay.RocketPayInfo();
        try {
            String biz = new org.json.JSONObject().put("order_id", "example-order-1").put("amount_value", 0.99)
                    .put("goods_detail", "{\"product_id\":\"com.example.game.diamond60\"}").toString();
            payInfo.setPayData(Base64.getEncoder().encodeToString(new org.json.JSONObject()
                    .put("merchant_id", "example-merchant").put("sign", "signed-by-the-game-server")
                    .put("timestamp", System.currentTimeMillis() / 1000).put("biz_content", biz).toString().getBytes()));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        channel.pay(this, payInfo, new com.bytedance.ttgame.rocketapi.pay.IPayCallback<com.bytedance.ttgame.rocketapi.pay.RocketPayResult>() {
            @Override
            public void onSuccess(com.bytedance.ttgame.rocketapi.pay.RocketPayResult result) {
                done("pay onSuccess", result);
            }

            @Override
            public void onFailed(com.bytedance.ttgame.rocketapi.pay.RocketPayResult result) {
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
