package account.toutiao;

import org.json.JSONObject;

public interface EventMonitor {
    void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra);
}
