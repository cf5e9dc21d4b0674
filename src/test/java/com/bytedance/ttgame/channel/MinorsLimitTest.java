package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import account.toutiao.LoginConstants3;

@RunWith(RobolectricTestRunner.class)
public class MinorsLimitTest {

    private GameHost host;

    @Before
    public void setUp() throws Exception {
        host = new GameHost().init();
        // the limits are the logged-in user's (sdk_open_id): log in as a guest
        AtomicReference<UserInfoResult> login = new AtomicReference<>();
        host.channel.loginNoUI(host.activity, LoginConstants3.VISITOR, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                login.set(result);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                throw new AssertionError("guest login failed: " + result.code + " " + result.message);
            }
        });
        host.launchStarted(LoginActivity.class);
        GameHost.await(() -> login.get() != null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Waits for the callback; "ok <data>" or "failed <code> <message>". */
    private static String answer(Consumer<IMinorsCallback> call) {
        AtomicReference<String> answer = new AtomicReference<>();
        call.accept(new IMinorsCallback() {
            @Override
            public void onSuccess(String data) {
                answer.set("ok " + data);
            }

            @Override
            public void onFailed(int code, String message) {
                answer.set("failed " + code + " " + message);
            }
        });
        GameHost.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void limitSetIsGotBackForItsServerOnly() {
        assertEquals("ok null", answer(cb -> host.channel.setMinorLimit("JP", "s1", "{\"limit\":50}", cb)));
        assertEquals("ok {\"limit\":50}", answer(cb -> host.channel.getMinorLimit("JP", "s1", cb)));
        assertEquals("ok ", answer(cb -> host.channel.getMinorLimit("JP", "s2", cb)));
    }

    @Test
    public void serverDownReachesCallbackAsFailure() {
        host.server.stop();
        String answer = answer(cb -> host.channel.getMinorLimit("JP", "s1", cb));
        assertTrue(answer, answer.startsWith("failed -1 "));
    }
}
