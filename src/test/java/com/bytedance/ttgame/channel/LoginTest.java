package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.ttgame.channel.GameHost.Answer;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.server.AccountEndpoints;
import com.bytedance.ttgame.server.PassportEndpoints;
import com.facebook.login.LoginManager;

import account.toutiao.LoginConstants;
import account.toutiao.LoginType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Login with the panel and without UI, guest and Facebook (through passport), ending in the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final Intent FACEBOOK = LoginManager.answer("fb-token", "fb-uid", 0L);
    @Rule
    public final GameHost host = new GameHost();
    private final Answer<UserInfoResult> answer = new Answer<>();

    @Before
    public void setUp() {
        host.init();
    }

    @Test
    public void panelGuestLogin() {
        host.channel.login(host.activity, answer);
        LoginActivity panel = host.launchStarted(LoginActivity.class);
        panel.findViewById(R.id.btn_visitor_login).performClick();
        answer.await();

        long guest = host.server.area(AccountEndpoints.class).guests.values().iterator().next();
        assertEquals(guest, answer.succeeded.data.getUserId());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void panelFacebookLogin() {
        panelFacebook();
        answer.await();

        AccountEndpoints.User user = host.server.area(AccountEndpoints.class).users.get(answer.succeeded.data.getUserId());
        assertEquals(LoginConstants.FACEBOOK, user.userType);
        assertEquals(user.token, answer.succeeded.data.getToken());
    }

    @Test
    public void guestLoginNoUI() {
        assertFalse(host.channel.isLogin());
        host.channel.loginNoUI(host.activity, LoginConstants.VISITOR, answer);
        host.launchStarted(LoginActivity.class);
        answer.await();

        assertEquals(null, answer.failed);
        AccountEndpoints.User user = host.server.area(AccountEndpoints.class).users.values().iterator().next();
        assertEquals(user.userId, answer.succeeded.data.getUserId());
        assertTrue(host.channel.isLogin());
    }

    @Test
    public void facebookLoginNoUI() {
        host.server.area(PassportEndpoints.class).addIdentity("facebook", "fb-token", "fb-uid", "Fay");
        host.channel.loginNoUI(host.activity, LoginConstants.FACEBOOK, answer);
        facebook(host.launchStarted(LoginActivity.class), Activity.RESULT_OK, FACEBOOK);
        answer.await();

        assertEquals(null, answer.failed);
        AccountEndpoints.User user = host.server.area(AccountEndpoints.class).users.get(answer.succeeded.data.getUserId());
        assertEquals(host.server.area(PassportEndpoints.class).userOf("facebook", "fb-uid").userId, user.ttUserId);
    }

    @Test
    public void facebookCancelledFailsTheLogin() {
        host.channel.loginNoUI(host.activity, LoginConstants.FACEBOOK, answer);
        LoginActivity login = host.launchStarted(LoginActivity.class);
        facebook(login, Activity.RESULT_CANCELED, null);
        answer.await();

        assertEquals(-100001, answer.failed.code);
        assertTrue(login.isFinishing());
        assertFalse(host.channel.isLogin());
    }

    @Test
    public void closingThePanelFailsTheLogin() {
        host.channel.login(host.activity, answer);
        ActivityController<LoginActivity> panel = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(host.activity).getNextStartedActivity()).setup();
        panel.get().onBackPressed();
        panel.destroy();
        answer.await();

        assertEquals(null, answer.succeeded);
    }

    @Test
    public void aFinishedPanelClosedLateDoesNotAnswerTheNextLogin() {
        host.channel.login(host.activity, answer);
        ActivityController<LoginActivity> panel = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(host.activity).getNextStartedActivity()).setup();
        panel.get().findViewById(R.id.btn_visitor_login).performClick();
        answer.await();
        Answer<UserInfoResult> next = new Answer<>();
        host.channel.loginNoUI(host.activity, LoginConstants.VISITOR, next);
        panel.destroy();
        host.launchStarted(LoginActivity.class);

        next.success();
    }

    @Test
    public void aLoginStillFinishingAnswersItsOwnOpener() {
        host.server.area(PassportEndpoints.class).addIdentity("facebook", "fb-token", "fb-uid", "Fay");
        host.channel.loginNoUI(host.activity, LoginConstants.FACEBOOK, answer);
        LoginActivity first = host.launchStarted(LoginActivity.class);
        Answer<UserInfoResult> next = new Answer<>();
        host.channel.loginNoUI(host.activity, LoginConstants.VISITOR, next);
        host.launchStarted(LoginActivity.class);
        facebook(first, Activity.RESULT_OK, FACEBOOK);

        AccountEndpoints accounts = host.server.area(AccountEndpoints.class);
        assertEquals(LoginConstants.FACEBOOK, accounts.users.get(answer.success().data.getUserId()).userType);
        assertEquals(LoginConstants.VISITOR, accounts.users.get(next.success().data.getUserId()).userType);
    }

    @Test
    public void facebookOnTheGuestsDeviceOffersToBindTheGuest() {
        long guest = host.guestLogin().data.getUserId();
        LoginActivity panel = panelFacebook();
        GameHost.await(() -> panel.findViewById(R.id.btn_confirm) != null);
        panel.findViewById(R.id.btn_confirm).performClick();
        answer.await();

        assertEquals(guest, answer.succeeded.data.getUserId());
        assertTrue(host.server.area(AccountEndpoints.class).users.get(guest).bound);
    }

    /** Fay logs in with the panel's Facebook button: answers Facebook's sign-in screen. */
    private LoginActivity panelFacebook() {
        host.server.area(PassportEndpoints.class).addIdentity("facebook", "fb-token", "fb-uid", "Fay");
        host.channel.login(host.activity, answer);
        LoginActivity panel = host.launchStarted(LoginActivity.class);
        ViewGroup types = panel.findViewById(R.id.ll_login_types);
        for (int i = 0; i < types.getChildCount(); i++) {
            Button type = (Button) types.getChildAt(i);
            if (type.getText().equals(panel.getString(LoginType.Facebook.getName()))) {
                type.performClick();
            }
        }
        facebook(panel, Activity.RESULT_OK, FACEBOOK);
        return panel;
    }

    private static void facebook(Activity activity, int resultCode, Intent answer) {
        assertEquals("com.facebook.FacebookActivity", GameHost.signIn(activity, resultCode, answer).getComponent().getClassName());
    }
}
