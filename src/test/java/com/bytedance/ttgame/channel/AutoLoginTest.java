package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.channel.GameHost.Answer;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.server.AccountEndpoints;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Auto login and its check, the last account's login, logout and isLogin, after a guest login without UI. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Rule
    public final GameHost host = new GameHost();
    private final Answer<UserInfoResult> answer = new Answer<>();
    private AccountEndpoints accounts;

    @Before
    public void setUp() {
        host.init();
        accounts = host.server.area(AccountEndpoints.class);
    }

    @Test
    public void autoLoginAndLastAccountLoginFailBeforeAnyLogin() {
        assertFalse(host.channel.isCanAutoLoginNoUI());
        host.channel.autoLoginNoUI(answer);
        Answer<UserInfoResult> last = new Answer<>();
        host.channel.lastAccountLogin(last);

        assertEquals(-16000, answer.failed.code);
        assertEquals("the device keeps no account (none from an earlier test either)", -1, last.failure().code);
    }

    /** autoLoginNoUI is lastAccountLogin (TTAccountService) once isCanAutoLoginNoUI holds: one test for both. */
    @Test
    public void autoLoginAndLastAccountLoginAfterLogin() {
        long userId = host.guestLogin().data.getUserId();
        accounts.sessions.clear();

        assertTrue(host.channel.isCanAutoLoginNoUI());
        host.channel.autoLoginNoUI(answer);

        assertEquals(userId, answer.success().data.getUserId());
        assertEquals(1, accounts.sessions.size());
        Answer<UserInfoResult> last = new Answer<>();
        host.channel.lastAccountLogin(last);
        assertEquals(userId, last.success().data.getUserId());
    }

    @Test
    public void autoLoginWithARefusedTokenTurnsAutoLoginOff() {
        long userId = host.guestLogin().data.getUserId();
        accounts.users.get(userId).token = "reissued";
        host.channel.autoLoginNoUI(answer);

        assertEquals(AccountEndpoints.TOKEN_ERROR, answer.await().code);
        assertFalse(host.channel.isCanAutoLoginNoUI());
    }

    @Test
    public void logout() {
        host.guestLogin();
        assertTrue(host.channel.isLogin());
        host.channel.logout(host.activity, answer);

        answer.success();
        assertFalse(host.channel.isLogin());
        assertFalse(host.channel.isCanAutoLoginNoUI());
        assertTrue(accounts.sessions.isEmpty());
    }
}
