package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.ttgame.framework.module.spi.IService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChannelLifecycleTest {

    /** A service of the game's own, handed to init. */
    interface GameService extends IService {
    }

    @Rule
    public final GameHost host = new GameHost();

    @Test
    public void changeLanguageSwitchesTheAppsLocale() {
        host.init();
        host.channel.changeLanguage(host.activity, "ja");
        assertEquals("ja", host.activity.getApplicationContext().getResources().getConfiguration()
                .getLocales().get(0).getLanguage());
    }

    @Test
    public void getComponentFindsTheServicesTheHostHandsToInit() {
        GameService mine = new GameService() {
        };
        host.init(mine);
        assertSame(mine, host.channel.getComponent(GameService.class));
    }

    @Test
    public void initOnHomeActivityRoutesOnlyTheAppsSchemeLink() {
        host.init();
        ComponentName linkActivity = new ComponentName(host.activity, "com.example.game.LinkActivity");
        ShadowPackageManager packageManager = shadowOf(host.activity.getPackageManager());
        packageManager.addActivityIfNotPresent(linkActivity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("snssdk1128");
        filter.addDataScheme("snssdk42");
        packageManager.addIntentFilterForActivity(linkActivity, filter);

        host.activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk42://home")));
        host.channel.initOnHomeActivity(host.activity);
        assertNull(shadowOf(host.activity).getNextStartedActivity());

        host.activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://home?tab=shop")));
        host.channel.initOnHomeActivity(host.activity);
        assertEquals("snssdk1128://home?tab=shop", shadowOf(host.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void onNewIntentMakesTheNewIntentTheActivitys() {
        host.init();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://home"));
        host.channel.onNewIntent(host.activity, intent);
        assertSame(intent, host.activity.getIntent());
    }

    @Test
    public void onReleaseCancelsTheProductFetchInitScheduled() {
        host.init();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        host.channel.onRelease();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
