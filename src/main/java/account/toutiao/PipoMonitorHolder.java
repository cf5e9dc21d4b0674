/*
 * Static slot for the EventMonitor that every monitor class reports to; until setPipoMonitor is
 * called with a non-null monitor, monitorEvent drops events silently.
 */
package account.toutiao;

import org.json.JSONObject;

public final class PipoMonitorHolder {

    private PipoMonitorHolder() {
    }

    private static EventMonitor pipoMonitor;

    /**
     * 设置用于监控的接口
     *
     * @param pipoMonitor 监控接口
     */
    public static void setPipoMonitor(EventMonitor pipoMonitor) {
        PipoMonitorHolder.pipoMonitor = pipoMonitor;
    }

    public static void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        if (PipoMonitorHolder.pipoMonitor != null) {
            PipoMonitorHolder.pipoMonitor.monitorEvent(service, category, metric, extra);
        }
    }
}
