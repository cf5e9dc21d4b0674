package account.toutiao;

import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands PipoPay's monitor events to the SDK monitor. */
public class PipoMonitorAdapter implements EventMonitor {

    @Override
    public void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("category", category);
            event.put("metric", metric);
            event.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkMonitorManager.INSTANCE.monitorCommonLog(service, event);
    }
}
