package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.server.PassportEndpoints;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HistoryAccountTest {

    private GameHost host;
    private long[] users;

    @Before
    public void setUp() throws Exception {
        host = new GameHost().init();
        users = twoLogins(host);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A guest logs in, logs out, then a Facebook user logs in (both without UI): {guest id, Facebook id}. */
    static long[] twoLogins(GameHost host) {
        long guest = login(host, 1, null);
        AtomicReference<Object> out = new AtomicReference<>();
        host.channel.logout(host.activity, callback(out));
        GameHost.await(() -> out.get() != null);
        host.server.area(PassportEndpoints.class).addIdentity("facebook", "fb-token", "fb-1", "Fb");
        return new long[]{guest, login(host, 6, LoginManager.answer("fb-token", "fb-1", 0L))};
    }

    private static long login(GameHost host, int way, Intent signIn) {
        AtomicReference<Object> result = new AtomicReference<>();
        host.channel.loginNoUI(host.activity, way, callback(result));
        LoginActivity activity = host.launchStarted(LoginActivity.class);
        if (signIn != null) {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, signIn);
            shadowOf(activity.getApplication()).clearNextStartedActivities();
        }
        GameHost.await(() -> result.get() != null);
        return ((UserInfoResult) result.get()).data.getUserId();
    }

    /** Keeps what the callback answers; a failure as "failed" and its code. */
    static <T> IAccountCallback<T> callback(AtomicReference<Object> to) {
        return new IAccountCallback<T>() {
            @Override
            public void onSuccess(T result) {
                to.set(result == null ? "success" : result);
            }

            @Override
            public void onFailed(T result) {
                to.set("failed" + (result instanceof UserInfoResult ? " " + ((UserInfoResult) result).code : ""));
            }
        };
    }

    @SuppressWarnings("unchecked")
    static List<ExtraData> history(GameHost host) {
        AtomicReference<Object> history = new AtomicReference<>();
        host.channel.getHistoryAccount(callback(history));
        GameHost.await(() -> history.get() != null);
        return (List<ExtraData>) history.get();
    }

    @Test
    public void historyListsBothAccountsLatestFirst() {
        List<ExtraData> list = history(host);

        assertEquals(2, list.size());
        assertEquals(users[1], list.get(0).getUserId());
        assertEquals(6, list.get(0).getUserType());
        assertEquals(users[0], list.get(1).getUserId());
    }

    @Test
    public void deleteRemovesTheNamedAccountOnly() {
        AtomicReference<Object> deleted = new AtomicReference<>();
        host.channel.deleteHistoryAccount(users[0], callback(deleted));
        GameHost.await(() -> deleted.get() != null);

        assertEquals(true, deleted.get());
        List<ExtraData> list = history(host);
        assertEquals(1, list.size());
        assertEquals(users[1], list.get(0).getUserId());
    }

    @Test
    public void deletingAUserIdNotInTheHistoryFails() {
        AtomicReference<Object> deleted = new AtomicReference<>();
        host.channel.deleteHistoryAccount(users[1] + 1000, callback(deleted));
        GameHost.await(() -> deleted.get() != null);

        assertEquals("failed", deleted.get());
        assertEquals(2, history(host).size());
    }
}
