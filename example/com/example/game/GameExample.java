package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Android host for the example (Robolectric), playing the device and its user: creates GameActivity, runs the
 * main looper, shows each activity that the SDK starts and destroys it once finished, as a device would, and does
 * what the game asks of the user (GameActivity.user) on the screen shown, until the game has made all its calls.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample implements GameActivity.User {

    /** The SDK's activities shown, the top one last. */
    private final List<ActivityController<? extends Activity>> shown = new ArrayList<>();
    /** The sign-in screen of another app (a third party's) that the top activity opened for a result. */
    private Intent signInScreen;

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
                try {
                    Class<? extends Activity> type = Class.forName(started.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    shown.add(Robolectric.buildActivity(type, started).setup());
                } catch (ClassNotFoundException notInThisApp) {
                    signInScreen = started;
                }
            }
            for (ActivityController<? extends Activity> activity : new ArrayList<>(shown)) {
                if (activity.get().isFinishing()) {
                    activity.destroy();
                    shown.remove(activity);
                }
            }
            if (!shown.isEmpty() && !game.user.isEmpty() && game.user.peek().test(this)) {
                game.user.poll();
            }
            Thread.sleep(5);
        }
        if (!game.done) {
            throw new AssertionError("the example did not finish");
        }
    }

    @Override
    public boolean tap(Object view, int nth) {
        View found = covered() ? null : find(view, nth);
        while (found != null && !found.isClickable()) { // a tap on a label lands on the row or button holding it
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found != null && found.performClick();
    }

    @Override
    public boolean type(int id, String text) {
        View field = covered() ? null : find(id, 0);
        if (!(field instanceof TextView) || text == null) {
            return false;
        }
        ((TextView) field).setText(text);
        return true;
    }

    @Override
    public boolean signIn(Intent answer) {
        if (signInScreen == null) {
            return false;
        }
        shadowOf(top()).receiveResult(signInScreen, Activity.RESULT_OK, answer);
        signInScreen = null;
        return true;
    }

    /** A dialog covers the screen (e.g. the SDK's loading dialog): taps don't get through. */
    private static boolean covered() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private Activity top() {
        return shown.get(shown.size() - 1).get();
    }

    /** The nth view on the top activity's screen with this id, or showing this text; null if there is none. */
    private View find(Object view, int nth) {
        List<View> found = new ArrayList<>();
        collect(top().getWindow().getDecorView(), view, found);
        return found.size() > nth ? found.get(nth) : null;
    }

    private static void collect(View view, Object what, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (what.equals(view.getId()) || view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), what, found);
            }
        }
    }
}
