package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.server.AccountEndpoints;
import com.bytedance.ttgame.server.PassportEndpoints;
import com.facebook.login.LoginManager;

import account.toutiao.LoginConstants3;
import account.toutiao.LoginType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

/** Login with the panel and without UI, guest and Facebook (through passport), ending in the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private GameHost host;
    private final AtomicReference<UserInfoResult> success = new AtomicReference<>();
    private final AtomicReference<UserInfoResult> failure = new AtomicReference<>();
    private final IAccountCallback<UserInfoResult> callback = new IAccountCallback<UserInfoResult>() {
        @Override
        public void onSuccess(UserInfoResult result) {
            success.set(result);
        }

        @Override
        public void onFailed(UserInfoResult result) {
            failure.set(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        host = new GameHost().init();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void panelGuestLogin() {
        host.channel.login(host.activity, callback);
        LoginActivity panel = host.launchStarted(LoginActivity.class);
        panel.findViewById(R.id.btn_visitor_login).performClick();
        GameHost.await(() -> success.get() != null || failure.get() != null);

        long guest = host.server.area(AccountEndpoints.class).guests.values().iterator().next();
        assertEquals(guest, success.get().data.getUserId());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void panelFacebookLogin() {
        host.server.area(PassportEndpoints.class).addIdentity("facebook", "fb-token", "fb-uid", "Fay");
        host.channel.login(host.activity, callback);
        LoginActivity panel = host.launchStarted(LoginActivity.class);
        clickLoginType(panel, LoginType.Facebook);
        shadowOf(panel).receiveResult(startedForResult(panel, "com.facebook.FacebookActivity"), Activity.RESULT_OK,
                LoginManager.answer("fb-token", "fb-uid", 0L));
        GameHost.await(() -> success.get() != null || failure.get() != null);

        AccountEndpoints.User user = host.server.area(AccountEndpoints.class).users.get(success.get().data.getUserId());
        assertEquals(LoginConstants3.FACEBOOK, user.userType);
        assertEquals(user.token, success.get().data.getToken());
    }

    @Test
    public void guestLoginNoUI() {
        assertFalse(host.channel.isLogin());
        host.channel.loginNoUI(host.activity, LoginConstants3.VISITOR, callback);
        host.launchStarted(LoginActivity.class);
        GameHost.await(() -> success.get() != null || failure.get() != null);

        assertEquals(null, failure.get());
        AccountEndpoints.User user = host.server.area(AccountEndpoints.class).users.values().iterator().next();
        assertEquals(user.userId, success.get().data.getUserId());
        assertTrue(host.channel.isLogin());
    }

    @Test
    public void facebookLoginNoUI() {
        host.server.area(PassportEndpoints.class).addIdentity("facebook", "fb-token", "fb-uid", "Fay");
        host.channel.loginNoUI(host.activity, LoginConstants3.FACEBOOK, callback);
        LoginActivity login = host.launchStarted(LoginActivity.class);
        shadowOf(login).receiveResult(startedForResult(login, "com.facebook.FacebookActivity"), Activity.RESULT_OK,
                LoginManager.answer("fb-token", "fb-uid", 0L));
        GameHost.await(() -> success.get() != null || failure.get() != null);

        assertEquals(null, failure.get());
        AccountEndpoints.User user = host.server.area(AccountEndpoints.class).users.get(success.get().data.getUserId());
        assertEquals(host.server.area(PassportEndpoints.class).userOf("facebook", "fb-uid").userId, user.ttUserId);
    }

    @Test
    public void facebookCancelledFailsTheLogin() {
        host.channel.loginNoUI(host.activity, LoginConstants3.FACEBOOK, callback);
        LoginActivity login = host.launchStarted(LoginActivity.class);
        Intent facebook = startedForResult(login, "com.facebook.FacebookActivity");
        shadowOf(login).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        GameHost.await(() -> success.get() != null || failure.get() != null);

        assertEquals(-100001, failure.get().code);
        assertTrue(login.isFinishing());
        assertFalse(host.channel.isLogin());
    }

    @Test
    public void closingThePanelFailsTheLogin() {
        host.channel.login(host.activity, callback);
        ActivityController<LoginActivity> panel = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(host.activity).getNextStartedActivity()).setup();
        panel.get().onBackPressed();
        panel.destroy();
        GameHost.await(() -> success.get() != null || failure.get() != null);

        assertEquals(null, success.get());
    }

    @Test
    public void facebookOnTheGuestsDeviceOffersToBindTheGuest() {
        host.channel.loginNoUI(host.activity, LoginConstants3.VISITOR, callback);
        host.launchStarted(LoginActivity.class);
        GameHost.await(() -> success.get() != null);
        long guest = success.getAndSet(null).data.getUserId();
        host.server.area(PassportEndpoints.class).addIdentity("facebook", "fb-token", "fb-uid", "Fay");

        host.channel.login(host.activity, callback);
        LoginActivity panel = host.launchStarted(LoginActivity.class);
        clickLoginType(panel, LoginType.Facebook);
        shadowOf(panel).receiveResult(startedForResult(panel, "com.facebook.FacebookActivity"), Activity.RESULT_OK,
                LoginManager.answer("fb-token", "fb-uid", 0L));
        GameHost.await(() -> panel.findViewById(R.id.btn_confirm) != null);
        panel.findViewById(R.id.btn_confirm).performClick();
        GameHost.await(() -> success.get() != null || failure.get() != null);

        assertEquals(guest, success.get().data.getUserId());
        assertTrue(host.server.area(AccountEndpoints.class).users.get(guest).bound);
    }

    private static void clickLoginType(LoginActivity panel, LoginType loginType) {
        ViewGroup types = panel.findViewById(R.id.ll_login_types);
        for (int i = 0; i < types.getChildCount(); i++) {
            Button type = (Button) types.getChildAt(i);
            if (type.getText().equals(panel.getString(loginType.getName()))) {
                type.performClick();
            }
        }
    }

    /** The intent of the sign-in screen that activity started for a result (Robolectric only records it). */
    static Intent startedForResult(Activity activity, String className) {
        AtomicReference<Intent> found = new AtomicReference<>();
        GameHost.await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && className.equals(next.intent.getComponent().getClassName())) {
                found.set(next.intent);
            }
            return found.get() != null;
        });
        return found.get();
    }
}
