package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.server.AccountBindEndpoints;
import com.bytedance.ttgame.server.AccountEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import account.toutiao.LoginConstants3;

@RunWith(RobolectricTestRunner.class)
public class SuccessionCodeTest {

    private GameHost host;
    private final AtomicReference<Object> success = new AtomicReference<>();
    private final AtomicReference<Object> failure = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        host = new GameHost().init();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aCodeLogsInToTheAccountThatMadeIt() {
        host.channel.loginNoUI(host.activity, LoginConstants3.VISITOR, callback());
        host.launchStarted(LoginActivity.class);
        long guest = ((UserInfoResult) await(true)).data.getUserId();
        host.channel.createSuccessionCode(callback());
        SuccessionCodeInfo code = ((SuccessionCodeResult) await(true)).data;
        assertNotNull(code.succession_code);

        host.channel.loginNoUIWithSuccessionCode(host.activity, code, callback());

        assertEquals(guest, ((UserInfoResult) await(true)).data.getUserId());
    }

    @Test
    public void aWrongCodeOrNoLoginFails() {
        host.channel.createSuccessionCode(callback());
        assertEquals(AccountEndpoints.TOKEN_ERROR, ((SuccessionCodeResult) await(false)).code);

        host.channel.loginNoUIWithSuccessionCode(host.activity, new SuccessionCodeInfo("100001", "12345678"), callback());

        assertEquals(AccountBindEndpoints.WRONG_CODE, ((UserInfoResult) await(false)).code);
    }

    /** Waits for the callback and returns what it got, checking that it was onSuccess (or onFailed). */
    private Object await(boolean succeeded) {
        GameHost.await(() -> success.get() != null || failure.get() != null);
        assertEquals(succeeded, success.get() != null);
        return succeeded ? success.get() : failure.get();
    }

    private <T> IAccountCallback<T> callback() {
        success.set(null);
        failure.set(null);
        return new IAccountCallback<T>() {
            @Override
            public void onSuccess(T result) {
                success.set(result);
            }

            @Override
            public void onFailed(T result) {
                failure.set(result);
            }
        };
    }
}
