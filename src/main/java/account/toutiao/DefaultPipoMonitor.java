package account.toutiao;

import org.json.JSONObject;

/** The monitor PipoPay uses when the host gives none: the events go to the pay log. */
public final class DefaultPipoMonitor implements EventMonitor {
    public static final DefaultPipoMonitor INSTANCE = new DefaultPipoMonitor();

    private DefaultPipoMonitor() {
    }

    @Override
    public void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        Logger.d("{PipoPay}", "monitor %s: %s %s %s", service, category, metric, extra);
    }
}
