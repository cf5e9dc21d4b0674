package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bytedance.ttgame.channel.GameHost.Answer;
import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.server.AccountBindEndpoints;
import com.bytedance.ttgame.server.AccountEndpoints;
import com.bytedance.ttgame.server.PassportEndpoints;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

import account.toutiao.LoginConstants;

@RunWith(RobolectricTestRunner.class)
public class BindTest {

    private static final Intent FACEBOOK = LoginManager.answer("fb-token", "fb-uid", 0L);
    @Rule
    public final GameHost host = new GameHost();
    private AccountEndpoints accounts;

    @Before
    public void setUp() {
        host.platforms("twitter").init();
        accounts = host.server.area(AccountEndpoints.class);
        host.server.area(PassportEndpoints.class).addIdentity("facebook", "fb-token", "fb-uid", "Fay")
                .addIdentity("twitter", "tw-token", "tw-uid", "Tom");
    }

    @Test
    public void bindUserBindsTheGuestFromThePanel() {
        host.channel.bindUser(host.activity, new Answer<>());
        assertEquals(host.activity.getString(R.string.gsdk_pay_not_login), ShadowToast.getTextOfLatestToast());
        long guest = host.guestLogin().data.getUserId();

        Answer<UserInfoResult> bound = new Answer<>();
        host.channel.bindUser(host.activity, bound);
        LoginActivity panel = host.launchStarted(LoginActivity.class);
        RecyclerView list = (RecyclerView) panel.getSupportFragmentManager().getFragments().get(0).getView();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        GameHost.signIn(panel, Activity.RESULT_OK, FACEBOOK);

        assertEquals(guest, bound.success().data.getUserId());
        assertEquals(Set.of(6), bindings(bound.succeeded));
        assertEquals(Set.of(6), accounts.users.get(guest).bindings.keySet());
    }

    @Test
    public void authBindConnectAccountAndUnBindChangeTheBindings() {
        Answer<UserInfoResult> notLoggedIn = new Answer<>();
        host.channel.connectAccount(host.activity, LoginConstants.TWITTER, notLoggedIn);
        assertEquals(-1, notLoggedIn.failed.code);
        long guest = host.guestLogin().data.getUserId();

        assertNull(host.run(callback -> host.channel.authBindNoUI(host.activity, LoginConstants.FACEBOOK, callback), new Intent()).succeeded);
        assertTrue(accounts.users.get(guest).bindings.isEmpty());
        UserInfoResult bound = host.run(callback -> host.channel.authBindNoUI(host.activity, LoginConstants.FACEBOOK, callback), FACEBOOK).await();
        assertEquals(Set.of(6), bindings(bound));
        UserInfoResult connected = host.run(callback -> host.channel.connectAccount(host.activity, LoginConstants.TWITTER, callback),
                TwitterAuthClient.answer("tw-token", "tw-secret", 1L, "Tom")).await();
        assertEquals(Set.of(6, 7), bindings(connected));
        UserInfoResult unbound = host.run(callback -> host.channel.unBindNoUI(host.activity, LoginConstants.FACEBOOK, callback), null).await();

        assertEquals(guest, unbound.data.getUserId());
        assertEquals(Set.of(7), bindings(unbound));
        assertEquals(Set.of(7), accounts.users.get(guest).bindings.keySet());
    }

    @Test
    public void unBindingTheOnlyWayInIsRefused() {
        long user = host.loginNoUI(LoginConstants.FACEBOOK, FACEBOOK).data.getUserId();

        UserInfoResult refused = host.run(callback -> host.channel.unBindNoUI(host.activity, LoginConstants.FACEBOOK, callback), null).await();

        assertEquals(AccountBindEndpoints.ONLY_LOGIN_WAY, refused.code);
        assertEquals(Set.of(6), accounts.users.get(user).bindings.keySet());
    }

    @Test
    public void forceRebindTakesTheThirdPartyFromItsAccount() {
        long holder = host.loginNoUI(LoginConstants.FACEBOOK, FACEBOOK).data.getUserId();
        long guest = host.guestLogin().data.getUserId();

        UserInfoResult refused = host.run(callback -> host.channel.authBindNoUI(host.activity, LoginConstants.FACEBOOK, callback), FACEBOOK).await();
        assertEquals(AccountBindEndpoints.BOUND_TO_OTHER, refused.code);
        UserInfoResult rebound = host.run(callback -> host.channel.forceRebindNoUI(host.activity, LoginConstants.FACEBOOK, 0, callback), FACEBOOK).await();

        assertEquals(guest, rebound.data.getUserId());
        assertEquals(Set.of(6), bindings(rebound));
        assertTrue(accounts.users.get(holder).bindings.isEmpty());
    }

    private static Set<Integer> bindings(UserInfoResult result) {
        Set<Integer> types = new TreeSet<>();
        for (ExtraBindData bind : result.data.getI18nBindData()) {
            types.add(bind.user_type);
        }
        return types;
    }
}
