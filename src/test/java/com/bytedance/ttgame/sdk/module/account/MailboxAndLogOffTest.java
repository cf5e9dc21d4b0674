package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bytedance.ttgame.channel.GameHost;
import com.bytedance.ttgame.channel.GameHost.Answer;
import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.logoff.LogOffFragment;
import com.bytedance.ttgame.sdk.module.account.mailbox.AssociatedMailboxFragment;
import com.bytedance.ttgame.sdk.module.account.mailbox.viewmodel.MailboxViewModel;
import com.bytedance.ttgame.server.AccountBindEndpoints;
import com.bytedance.ttgame.server.AccountEndpoints;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The email and log-off screens, opened in the SDK's activity as a game's button would. */
@RunWith(RobolectricTestRunner.class)
public class MailboxAndLogOffTest {

    @Rule
    public final GameHost host = new GameHost();
    private long userId;

    @Before
    public void setUp() {
        userId = host.init().guestLogin().data.getUserId();
    }

    @Test
    public void emailIsBoundWithTheCodeTheServerSent() {
        AccountBindEndpoints server = host.server.area(AccountBindEndpoints.class);
        LoginActivity.startPanel(host.activity, R.id.associated_mailbox, AssociatedMailboxFragment.class, null, null);
        LoginActivity screen = host.launchStarted(LoginActivity.class);
        screen.findViewById(R.id.send_code).performClick();
        assertNull(ViewModelProviders.of(screen.getSupportFragmentManager().getFragments().get(0), null)
                .get(MailboxViewModel.class).sendEmailCodeResult().getValue());

        ((EditText) screen.findViewById(R.id.et_email)).setText("player@example.com");
        screen.findViewById(R.id.send_code).performClick();
        GameHost.await(() -> server.emailCodes.containsKey("player@example.com"));
        ((EditText) screen.findViewById(R.id.et_code)).setText(server.emailCodes.get("player@example.com"));
        screen.findViewById(R.id.btn_ok).performClick();
        ITTAccountService accounts = host.channel.getComponent(ITTAccountService.class);
        GameHost.await(() -> accounts.getUserInfo().getEmail() != null);

        assertEquals("pla***", accounts.getUserInfo().getEmail());
        assertEquals("player@example.com", server.emails.get(userId));
    }

    @Test
    public void logOffListsItsConditionsAndEndsTheAccount() {
        LoginActivity.startPanel(host.activity, R.id.log_off, LogOffFragment.class, null, null);
        LoginActivity screen = host.launchStarted(LoginActivity.class);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_applies)).getAdapter().getItemCount());

        screen.findViewById(R.id.btn_log_off).performClick();
        GameHost.await(screen::isFinishing);
        assertFalse(host.server.area(AccountEndpoints.class).users.containsKey(userId));

        Answer<UserInfoResult> last = new Answer<>();
        host.channel.lastAccountLogin(last);
        assertEquals(AccountEndpoints.TOKEN_ERROR, last.failure().code);
    }
}
