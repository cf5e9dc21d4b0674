package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.toutiao.LoginConstants;
import g.main.AccountInfoHolder;

@RunWith(RobolectricTestRunner.class)
public class ChannelInitTest {

    @Rule
    public final GameHost host = new GameHost();

    @Test
    public void initSetsUpAccountAndPayModules() {
        AccountInfoHolder.setProvider(null);
        host.init();

        assertEquals(0, host.initResult.get().code);
        assertNotNull(host.activity.getSharedPreferences("tt_game", Context.MODE_PRIVATE)
                .getString("client_uuid", null));
        assertNotNull(ServiceManager.get().getService(ITTAccountService.class));
        assertNotNull(ServiceManager.get().getService(IPayService.class));
        assertEquals("google-app", LoginConstants.SocialConfig.sGoogleAppId);
        assertTrue(host.channel.getComponent(ITTAccountService.class) instanceof ITTAccountService);
        // the user-info provider that the web pages read (nobody is logged in yet)
        assertEquals("", AccountInfoHolder.getProvider().getUserId());
    }
}
