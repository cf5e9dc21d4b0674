/*
 * Times one consume-product request and reports it through PipoMonitorHolder as two events: a
 * start event when timing begins and a status-all event when it ends with success or failure. Call
 * beginMonitorConsumeProduct first, then one end method. The start timestamp is the only state
 * shared between these calls. The product, request and device ids given at construction are copied
 * into every event's extra payload.
 */
package account.toutiao;

import android.os.SystemClock;

import org.json.JSONObject;

public class ConsumeProductMonitor extends MonitorJson {

    /**
     * 消耗消耗品接口  接口调用总次数(监测开始）
     */
    private static final String CONSUME_PRODUCT_START_EVENT = "pipo_consume_product";

    /**
     * 消耗消耗品接口 接口耗时&成功率
     */
    private static final String CONSUME_PRODUCT_STATUS_ALL_EVENT = "pipo_consume_product_status_all";

    /**
     * Uptime in milliseconds at begin; 0 means no timing is running, which makes an end call
     * report a duration of 0.
     */
    private long startTimeMillis = 0;

    private String productId;
    private String requestId;
    private String deviceId;

    public ConsumeProductMonitor(String productId, String requestId, String deviceId) {
        this.productId = productId;
        this.requestId = requestId;
        this.deviceId = deviceId;
    }

    public void beginMonitorConsumeProduct() {
        // The timestamp is taken before the start event is sent, so the time spent reporting that
        // event counts toward the measured duration.
        startTimeMillis = SystemClock.uptimeMillis();
        sendStartEvent();
    }

    private void sendStartEvent() {
        JSONObject item = new JSONObject();
        putString(item, "product_id", productId);
        putString(item, "request_id", requestId);
        putString(item, "device_id", deviceId);
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);
        PipoMonitorHolder.monitorEvent(CONSUME_PRODUCT_START_EVENT, status, null, wrapExtra(item));
    }

    /**
     * Returns the time since begin and clears the start, so a second end call, or one without
     * begin, yields 0; e.g. begin at uptime 10000 and end at 10350 gives 350.
     */
    private long takeElapsedMillis() {
        long duration = 0;
        if (startTimeMillis > 0) {
            long now = SystemClock.uptimeMillis();
            duration = now - startTimeMillis;
        }
        startTimeMillis = 0;
        return duration;
    }

    public void endMonitorConsumeProductWithSuccess() {
        long elapsedTime = takeElapsedMillis();
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);

        JSONObject metric = new JSONObject();
        putLong(metric, "duration", elapsedTime);

        JSONObject category = new JSONObject();
        putString(category, "product_id", productId);
        putString(category, "request_id", requestId);
        putString(category, "device_id", deviceId);

        PipoMonitorHolder.monitorEvent(CONSUME_PRODUCT_STATUS_ALL_EVENT, status, metric, wrapExtra(category));
    }

    /**
     * The failure event carries no duration metric; the code goes into both the status object and
     * the extra payload, the message only into the extra.
     */
    public void endMonitorConsumeProductWithFail(int errorCode, String errorMessage) {
        takeElapsedMillis();
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_FAIL);
        putLong(status, "error_code", errorCode);

        JSONObject category = new JSONObject();
        putString(category, "product_id", productId);
        putString(category, "request_id", requestId);
        putString(category, "device_id", deviceId);

        putLong(category, "error_code", errorCode);
        putString(category, "error_msg", errorMessage);

        PipoMonitorHolder.monitorEvent(CONSUME_PRODUCT_STATUS_ALL_EVENT, status, null, wrapExtra(category));
    }
}
