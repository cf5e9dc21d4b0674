package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;

import com.bytedance.ttgame.channel.GameHost.Answer;
import com.bytedance.ttgame.rocketapi.account.ExtraData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryAccountTest {

    @Rule
    public final GameHost host = new GameHost();
    private final Answer<Boolean> deleted = new Answer<>();
    private long[] users;

    @Before
    public void setUp() {
        users = host.init().twoLogins();
    }

    @Test
    public void historyListsBothAccountsLatestFirst() {
        List<ExtraData> list = host.history();

        assertEquals(2, list.size());
        assertEquals(users[1], list.get(0).getUserId());
        assertEquals(6, list.get(0).getUserType());
        assertEquals(users[0], list.get(1).getUserId());
    }

    @Test
    public void deleteRemovesTheNamedAccountOnly() {
        host.channel.deleteHistoryAccount(users[0], deleted);

        assertEquals(true, deleted.success());
        List<ExtraData> list = host.history();
        assertEquals(1, list.size());
        assertEquals(users[1], list.get(0).getUserId());
    }

    @Test
    public void deletingAUserIdNotInTheHistoryFails() {
        host.channel.deleteHistoryAccount(users[1] + 1000, deleted);

        deleted.failure();
        assertEquals(2, host.history().size());
    }
}
