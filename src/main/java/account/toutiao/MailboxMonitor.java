package account.toutiao;

import android.os.SystemClock;

import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MailboxMonitor {
    private long startTime;

    public void startSendCode() {
        startTime = SystemClock.uptimeMillis();
    }

    public void startAssociateEmail() {
        startTime = SystemClock.uptimeMillis();
    }

    public void sendCodeSuccessMonitor(long userId) {
        send("gsdk_email_send_code", userId, 0, null);
    }

    public void sendCodeFailMonitor(long userId, int code, String message) {
        send("gsdk_email_send_code", userId, code, message);
    }

    public void associateEmailSuccessMonitor(long userId) {
        send("gsdk_email_bind", userId, 0, null);
    }

    public void associateEmailFailMonitor(long userId, int code, String message) {
        send("gsdk_email_bind", userId, code, message);
    }

    private void send(String event, long userId, int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
            json.put("status", code == 0 ? 0 : 1);
            json.put("error_code", code);
            json.put("error_msg", message);
            json.put("duration", SystemClock.uptimeMillis() - startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkMonitorManager.INSTANCE.monitorCommonLog(event, json);
    }
}
