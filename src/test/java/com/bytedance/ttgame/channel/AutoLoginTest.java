package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.server.AccountEndpoints;

import account.toutiao.LoginConstants3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** Auto login and its check, the last account's login, logout and isLogin, after a guest login without UI. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    private GameHost host;
    private AccountEndpoints accounts;

    /** The game's callback: what it received last, success or failure. */
    static class Answer implements IAccountCallback<UserInfoResult> {
        UserInfoResult result;
        boolean success;

        @Override
        public void onSuccess(UserInfoResult result) {
            this.result = result;
            success = true;
        }

        @Override
        public void onFailed(UserInfoResult result) {
            this.result = result;
        }

        Answer await() {
            GameHost.await(() -> result != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        host = new GameHost().init();
        accounts = host.server.area(AccountEndpoints.class);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private UserInfoResult guestLogin() {
        Answer answer = new Answer();
        host.channel.loginNoUI(host.activity, LoginConstants3.VISITOR, answer);
        host.launchStarted(LoginActivity.class);
        assertTrue(answer.await().success);
        return answer.result;
    }

    @Test
    public void autoLoginAndLastAccountLoginFailBeforeAnyLogin() {
        assertFalse(host.channel.isCanAutoLoginNoUI());
        Answer answer = new Answer();
        host.channel.autoLoginNoUI(answer);
        Answer last = new Answer();
        host.channel.lastAccountLogin(last);

        assertFalse(answer.success);
        assertEquals(-16000, answer.result.code);
        assertFalse(last.await().success);
        assertEquals("the device keeps no account (none from an earlier test either)", -1, last.result.code);
    }

    @Test
    public void autoLoginAfterLogin() {
        long userId = guestLogin().data.getUserId();
        accounts.sessions.clear();

        assertTrue(host.channel.isCanAutoLoginNoUI());
        Answer answer = new Answer();
        host.channel.autoLoginNoUI(answer);

        assertTrue(answer.await().success);
        assertEquals(userId, answer.result.data.getUserId());
        assertEquals(1, accounts.sessions.size());
    }

    @Test
    public void lastAccountLogin() {
        long userId = guestLogin().data.getUserId();
        Answer answer = new Answer();
        host.channel.lastAccountLogin(answer);

        assertTrue(answer.await().success);
        assertEquals(userId, answer.result.data.getUserId());
    }

    @Test
    public void autoLoginWithARefusedTokenTurnsAutoLoginOff() {
        long userId = guestLogin().data.getUserId();
        accounts.users.get(userId).token = "reissued";
        Answer answer = new Answer();
        host.channel.autoLoginNoUI(answer);

        assertEquals(AccountEndpoints.TOKEN_ERROR, answer.await().result.code);
        assertFalse(host.channel.isCanAutoLoginNoUI());
    }

    @Test
    public void logout() {
        guestLogin();
        assertTrue(host.channel.isLogin());
        Answer answer = new Answer();
        host.channel.logout(host.activity, answer);

        assertTrue(answer.await().success);
        assertFalse(host.channel.isLogin());
        assertFalse(host.channel.isCanAutoLoginNoUI());
        assertTrue(accounts.sessions.isEmpty());
    }
}
