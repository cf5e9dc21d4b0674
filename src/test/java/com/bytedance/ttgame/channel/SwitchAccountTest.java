package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.ttgame.channel.GameHost.Answer;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.server.AccountEndpoints;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    @Rule
    public final GameHost host = new GameHost();
    private long[] users;
    private final Answer<UserInfoResult> callback = new Answer<>();

    @Before
    public void setUp() {
        users = host.init().twoLogins();
    }

    /** Creates the LoginActivity the SDK starts once it has logged out and read the history. */
    private LoginActivity sdkActivity() {
        GameHost.await(() -> shadowOf(host.activity.getApplication()).peekNextStartedActivity() != null);
        return host.launchStarted(LoginActivity.class);
    }

    private long switchedTo() {
        long user = callback.success().data.getUserId();
        assertNotNull(callback.loggedOut);
        assertTrue(host.channel.isLogin());
        return user;
    }

    /** The switch panel's list of rows, laid out. */
    private RecyclerView panelList(LoginActivity activity) {
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.my_nav_host_fragment)).getChildAt(0);
        GameHost.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() > 0;
        });
        return list;
    }

    @Test
    public void switchNoUiLogsTheOtherAccountIn() {
        host.channel.switchAccountNoUI(users[0], callback);
        ViewGroup panel = sdkActivity().findViewById(R.id.my_nav_host_fragment);

        assertEquals(users[0], switchedTo());
        assertEquals(View.GONE, panel.getChildAt(0).getVisibility());
    }

    @Test
    public void switchNoUiToAnAccountTheServerRefusesLogsItsWayInAgain() {
        host.server.area(AccountEndpoints.class).users.remove(users[0]);
        host.channel.switchAccountNoUI(users[0], callback);
        sdkActivity();

        // passport/account/switch/ answers error_code 1: the token-timeout path logs the guest way in anew
        long user = switchedTo();
        assertNotEquals(users[0], user);
        assertEquals(1, host.server.area(AccountEndpoints.class).users.get(user).userType);
    }

    @Test
    public void switchPanelListsTheHistoryAndAPickSwitches() {
        host.channel.switchLogin(host.activity, callback);
        RecyclerView list = panelList(sdkActivity());

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(host.server.area(AccountEndpoints.class).users.get(users[1]).nickname,
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(users[0], switchedTo());
    }

    @Test
    public void deletingARowOfThePanelDropsThatAccount() {
        host.channel.switchLogin(host.activity, callback);
        RecyclerView list = panelList(sdkActivity());
        list.getChildAt(0).findViewById(R.id.img_delete_account).performClick();
        GameHost.await(() -> list.getAdapter().getItemCount() == 2);

        List<ExtraData> history = host.history();
        assertEquals(1, history.size());
        assertEquals(users[0], history.get(0).getUserId());
    }

    @Test
    public void theAddRowOpensTheLoginPanel() {
        host.channel.switchLogin(host.activity, callback);
        LoginActivity activity = sdkActivity();
        RecyclerView list = panelList(activity);
        list.getChildAt(2).findViewById(R.id.btn_add_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login_panel).getVisibility());
        activity.findViewById(R.id.btn_visitor_login).performClick();
        assertEquals(users[0], switchedTo());
    }
}
