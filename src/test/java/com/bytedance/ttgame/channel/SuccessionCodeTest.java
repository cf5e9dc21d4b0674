package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.ttgame.channel.GameHost.Answer;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.server.AccountBindEndpoints;
import com.bytedance.ttgame.server.AccountEndpoints;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuccessionCodeTest {

    @Rule
    public final GameHost host = new GameHost();
    private final Answer<SuccessionCodeResult> created = new Answer<>();
    private final Answer<UserInfoResult> login = new Answer<>();

    @Before
    public void setUp() {
        host.init();
    }

    @Test
    public void aCodeLogsInToTheAccountThatMadeIt() {
        long guest = host.guestLogin().data.getUserId();
        host.channel.createSuccessionCode(created);
        SuccessionCodeInfo code = created.success().data;
        assertNotNull(code.succession_code);

        host.channel.loginNoUIWithSuccessionCode(host.activity, code, login);

        assertEquals(guest, login.success().data.getUserId());
    }

    @Test
    public void aWrongCodeOrNoLoginFails() {
        host.channel.createSuccessionCode(created);
        assertEquals(AccountEndpoints.TOKEN_ERROR, created.failure().code);

        host.channel.loginNoUIWithSuccessionCode(host.activity, new SuccessionCodeInfo("100001", "12345678"), login);

        assertEquals(AccountBindEndpoints.WRONG_CODE, login.failure().code);
    }
}
