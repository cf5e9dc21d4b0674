/*
 * Reports the launch and result of one Google Pay flow as monitoring events. beginMonitorGooglePay
 * records the uptime and sends a start event; one of the success, cancel or fail methods then
 * closes the flow by reading and clearing that time. Each event carries the product, device and
 * request ids as extra data and goes through PipoMonitorHolder.monitorEvent.
 */
package account.toutiao;

import android.os.SystemClock;

import org.json.JSONObject;

public class GooglePayMonitor extends MonitorJson {

    /**
     * 调起GooglePay（监测开始）
     */
    private static final String GOOGLE_PAY_START_EVENT = "pipo_pay_google_pay_start";

    /**
     * 调起GooglePay 结果
     */
    private static final String GOOGLE_PAY_STATUS_ALL_EVENT = "pipo_google_pay_status_all";

    /**
     * 调起GooglePay 错误
     */
    private static final String GOOGLE_PAY_STATUS_ERROR_EVENT = "pipo_google_pay_status_error";

    /**
     * 0 when no flow is being timed; set by begin and cleared by endMonitorGooglePay.
     */
    private long startTimeMillis = 0;

    private String productId;
    private String deviceId;
    private String requestId;

    public GooglePayMonitor(String productId, String requestId, String deviceId) {
        this.productId = productId;
        this.requestId = requestId;
        this.deviceId = deviceId;
    }

    public void beginMonitorGooglePay() {
        startTimeMillis = SystemClock.uptimeMillis();
        sendStartEvent();
    }

    private void sendStartEvent() {
        JSONObject item = new JSONObject();
        putString(item, "product_id", productId);
        putString(item, "device_id", deviceId);
        putString(item, "request_id", requestId);
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);
        PipoMonitorHolder.monitorEvent(GOOGLE_PAY_START_EVENT, status, null, wrapExtra(item));
    }

    /**
     * Elapsed milliseconds since begin, or 0 if begin did not run or the time was already taken;
     * for example, begin at uptime 5000 and success at 7200 reports 2200.
     */
    private long endMonitorGooglePay() {
        long duration = 0;
        if (startTimeMillis > 0) {
            long now = SystemClock.uptimeMillis();
            duration = now - startTimeMillis;
        }
        startTimeMillis = 0;
        return duration;
    }

    public void endMonitorGooglePayWithSuccess() {
        long elapsedTime = endMonitorGooglePay();
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);

        JSONObject metric = new JSONObject();
        putLong(metric, "duration", elapsedTime);

        JSONObject category = new JSONObject();
        putString(category, "product_id", productId);
        putString(category, "device_id", deviceId);
        putString(category, "request_id", requestId);

        // Only the success path reports a duration metric.
        PipoMonitorHolder.monitorEvent(GOOGLE_PAY_STATUS_ALL_EVENT, status, metric, wrapExtra(category));
    }

    public void endMonitorGooglePayWithCancel() {
        // Called only to clear the start time; cancel sends no duration, so the return value is
        // dropped.
        endMonitorGooglePay();
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_CANCEL);

        JSONObject category = new JSONObject();
        putString(category, "product_id", productId);
        putString(category, "device_id", deviceId);
        putString(category, "request_id", requestId);

        PipoMonitorHolder.monitorEvent(GOOGLE_PAY_STATUS_ALL_EVENT, status, null, wrapExtra(category));
    }


    public void endMonitorGooglePayWithFail(int errorCode, String errorMessage) {
        // As with cancel, the start time is cleared and the duration is not reported.
        endMonitorGooglePay();
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_FAIL);
        putLong(status, "error_code", errorCode);

        JSONObject category = new JSONObject();
        putString(category, "product_id", productId);
        putString(category, "device_id", deviceId);
        putString(category, "request_id", requestId);

        putLong(category, "error_code", errorCode);
        putString(category, "error_msg", errorMessage);

        PipoMonitorHolder.monitorEvent(GOOGLE_PAY_STATUS_ALL_EVENT, status, null, wrapExtra(category));
        // The failure is sent to both the all-status and the error event with identical status and
        // category.
        PipoMonitorHolder.monitorEvent(GOOGLE_PAY_STATUS_ERROR_EVENT, status, null, wrapExtra(category));
    }
}
