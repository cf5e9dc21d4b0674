package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Android host for the example (Robolectric): creates GameActivity, runs the main looper, and shows each
 * activity that the SDK starts, as a device would, until the game has called all its jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        long end = System.currentTimeMillis() + 60_000;
        while (!game.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(game).getNextStartedActivity();
            }
            if (started != null && started.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Robolectric.buildActivity(type, started).setup();
            }
            Thread.sleep(5);
        }
        if (!game.done) {
            throw new AssertionError("the example did not finish");
        }
    }
}
