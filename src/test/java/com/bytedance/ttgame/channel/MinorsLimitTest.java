package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class MinorsLimitTest {

    @Rule
    public final GameHost host = new GameHost();

    @Before
    public void setUp() {
        // the limits are the logged-in user's (sdk_open_id): log in as a guest
        host.init().guestLogin();
    }

    /** Waits for the callback; "ok <data>" or "failed <code> <message>". */
    private static String answer(Consumer<IMinorsCallback> call) {
        AtomicReference<String> answer = new AtomicReference<>();
        call.accept(new IMinorsCallback() {
            @Override
            public void onSuccess(String data) {
                answer.set("ok " + data);
            }

            @Override
            public void onFailed(int code, String message) {
                answer.set("failed " + code + " " + message);
            }
        });
        GameHost.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void limitSetIsGotBackForItsServerOnly() {
        assertEquals("ok null", answer(cb -> host.channel.setMinorLimit("JP", "s1", "{\"limit\":50}", cb)));
        assertEquals("ok {\"limit\":50}", answer(cb -> host.channel.getMinorLimit("JP", "s1", cb)));
        assertEquals("ok ", answer(cb -> host.channel.getMinorLimit("JP", "s2", cb)));
    }

    @Test
    public void serverDownReachesCallbackAsFailure() {
        host.server.stop();
        String answer = answer(cb -> host.channel.getMinorLimit("JP", "s1", cb));
        assertTrue(answer, answer.startsWith("failed -1 "));
    }
}
