package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.server.AccountBindEndpoints;
import com.bytedance.ttgame.server.AccountEndpoints;
import com.bytedance.ttgame.server.PassportEndpoints;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import account.toutiao.LoginConstants3;

@RunWith(RobolectricTestRunner.class)
public class BindTest {

    private static final Intent FACEBOOK = LoginManager.answer("fb-token", "fb-uid", 0L);
    private GameHost host;
    private AccountEndpoints accounts;
    private final AtomicReference<UserInfoResult> success = new AtomicReference<>();
    private final AtomicReference<UserInfoResult> failure = new AtomicReference<>();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        host = new GameHost();
        ((Map<String, Object>) host.config.extraConfig.get("account")).put("twitter_platform_id", "tw-platform");
        host.init();
        accounts = host.server.area(AccountEndpoints.class);
        host.server.area(PassportEndpoints.class).addIdentity("facebook", "fb-token", "fb-uid", "Fay")
                .addIdentity("twitter", "tw-token", "tw-uid", "Tom");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void bindUserBindsTheGuestFromThePanel() {
        host.channel.bindUser(host.activity, callback());
        assertEquals(host.activity.getString(R.string.gsdk_pay_not_login), ShadowToast.getTextOfLatestToast());
        UserInfoResult guest = call(job -> host.channel.loginNoUI(host.activity, LoginConstants3.VISITOR, job), null);

        host.channel.bindUser(host.activity, callback());
        LoginActivity panel = host.launchStarted(LoginActivity.class);
        RecyclerView list = (RecyclerView) panel.getSupportFragmentManager().getFragments().get(0).getView();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        answerSignIn(panel, FACEBOOK);

        assertEquals(guest.data.getUserId(), success.get().data.getUserId());
        assertEquals(Set.of(6), bindings(success.get()));
        assertEquals(Set.of(6), accounts.users.get(guest.data.getUserId()).bindings.keySet());
    }

    @Test
    public void authBindConnectAccountAndUnBindChangeTheBindings() {
        host.channel.connectAccount(host.activity, LoginConstants3.TWITTER, callback());
        assertEquals(-1, failure.get().code);
        long guest = call(job -> host.channel.loginNoUI(host.activity, LoginConstants3.VISITOR, job), null).data.getUserId();

        call(job -> host.channel.authBindNoUI(host.activity, LoginConstants3.FACEBOOK, job), new Intent());
        assertNull(success.get());
        assertTrue(accounts.users.get(guest).bindings.isEmpty());
        UserInfoResult bound = call(job -> host.channel.authBindNoUI(host.activity, LoginConstants3.FACEBOOK, job), FACEBOOK);
        assertEquals(Set.of(6), bindings(bound));
        UserInfoResult connected = call(job -> host.channel.connectAccount(host.activity, LoginConstants3.TWITTER, job),
                TwitterAuthClient.answer("tw-token", "tw-secret", 1L, "Tom"));
        assertEquals(Set.of(6, 7), bindings(connected));
        UserInfoResult unbound = call(job -> host.channel.unBindNoUI(host.activity, LoginConstants3.FACEBOOK, job), null);

        assertEquals(guest, unbound.data.getUserId());
        assertEquals(Set.of(7), bindings(unbound));
        assertEquals(Set.of(7), accounts.users.get(guest).bindings.keySet());
    }

    @Test
    public void unBindingTheOnlyWayInIsRefused() {
        long user = call(job -> host.channel.loginNoUI(host.activity, LoginConstants3.FACEBOOK, job), FACEBOOK).data.getUserId();

        UserInfoResult refused = call(job -> host.channel.unBindNoUI(host.activity, LoginConstants3.FACEBOOK, job), null);

        assertEquals(AccountBindEndpoints.ONLY_LOGIN_WAY, refused.code);
        assertEquals(Set.of(6), accounts.users.get(user).bindings.keySet());
    }

    @Test
    public void forceRebindTakesTheThirdPartyFromItsAccount() {
        long holder = call(job -> host.channel.loginNoUI(host.activity, LoginConstants3.FACEBOOK, job), FACEBOOK).data.getUserId();
        long guest = call(job -> host.channel.loginNoUI(host.activity, LoginConstants3.VISITOR, job), null).data.getUserId();

        UserInfoResult refused = call(job -> host.channel.authBindNoUI(host.activity, LoginConstants3.FACEBOOK, job), FACEBOOK);
        assertEquals(AccountBindEndpoints.BOUND_TO_OTHER, refused.code);
        UserInfoResult rebound = call(job -> host.channel.forceRebindNoUI(host.activity, LoginConstants3.FACEBOOK, 0, job), FACEBOOK);

        assertEquals(guest, rebound.data.getUserId());
        assertEquals(Set.of(6), bindings(rebound));
        assertTrue(accounts.users.get(holder).bindings.isEmpty());
    }

    /** Runs a job, answers the sign-in screen it opens (if signIn is given) and returns what the game's callback got. */
    private UserInfoResult call(Consumer<IAccountCallback<UserInfoResult>> job, Intent signIn) {
        job.accept(callback());
        if (shadowOf(host.activity).peekNextStartedActivity() != null) {
            LoginActivity login = host.launchStarted(LoginActivity.class);
            if (signIn != null) {
                answerSignIn(login, signIn);
            }
        }
        GameHost.await(() -> success.get() != null || failure.get() != null);
        return success.get() != null ? success.get() : failure.get();
    }

    private void answerSignIn(LoginActivity login, Intent signIn) {
        GameHost.await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent screen = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(screen, Activity.RESULT_OK, signIn);
        GameHost.await(() -> success.get() != null || failure.get() != null);
    }

    private IAccountCallback<UserInfoResult> callback() {
        success.set(null);
        failure.set(null);
        return new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                success.set(result);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                failure.set(result);
            }
        };
    }

    private static Set<Integer> bindings(UserInfoResult result) {
        Set<Integer> types = new TreeSet<>();
        for (ExtraBindData bind : result.data.getI18nBindData()) {
            types.add(bind.user_type);
        }
        return types;
    }
}
