/*
 * Forwards log callbacks as JSON events to two monitor managers under the event name
 * pipo_monitor_log, after mapping the numeric level to a name.
 */
package account.toutiao;

import com.bytedance.ttgame.sdk.module.core.internal.monitor.MonitorManager;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PipoLogAdapter implements LogListener {

    @Override
    public void onLog(int level, String tag, String message) {
        String levelName;
        // Only levels 3 to 6 get names; for example, 5 becomes WARN, and any other value becomes
        // UNKNOWN.
        switch (level) {
            case 3:
                levelName = "DEBUG";
                break;
            case 4:
                levelName = "INFO";
                break;
            case 5:
                levelName = "WARN";
                break;
            case 6:
                levelName = "ERROR";
                break;
            default:
                levelName = "UNKNOWN";
                break;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("level",  levelName);
            jsonObject.put("tag", tag);
            jsonObject.put("message", message);
            // The same JSON object goes to both managers, so each receives identical level, tag
            // and message.
            MonitorManager.INSTANCE.monitorCommonLog("pipo_monitor_log", jsonObject);
            SdkMonitorManager.INSTANCE.monitorCommonLog("pipo_monitor_log", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
