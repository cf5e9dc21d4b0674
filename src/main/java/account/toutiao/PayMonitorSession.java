/*
 * Tracks one payment flow from beginMonitorPay to a single end call, reporting a start event and a
 * status-all event through PipoMonitorHolder. Success reports the elapsed duration as a metric.
 * Cancel and fail both go through reportEndStatus, which sends no duration. Merchant ids appear
 * only in the start event's extra payload.
 */
package account.toutiao;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class PayMonitorSession extends MonitorJson {

    /**
     * 监测开始
     */
    private static final String PAY_START_EVENT = "pipo_pay_start";

    /**
     * 支付结束
     */
    private static final String PAY_STATUS_ALL_EVENT = "pipo_pay_status_all";

    /**
     * 支付开始时间
     */
    private long startTimeMillis = 0;

    private String productId;
    private String deviceId;
    private String requestId;
    private String merchantId;
    private String merchantUserId;

    /**
     * deviceId and merchantUserId may be null; putting a null value into an org.json object
     * removes the key, so those fields are then absent from the event.
     */
    public PayMonitorSession(String productId, String requestId, String merchantId, @Nullable String deviceId, @Nullable String merchantUserId) {
        this.productId = productId;
        this.requestId = requestId;
        this.merchantId = merchantId;
        this.deviceId = deviceId;
        this.merchantUserId = merchantUserId;
    }

    /**
     * 开始监控一次支付流程
     */
    public void beginMonitorPay() {
        startTimeMillis = SystemClock.uptimeMillis();
        sendStartEvent();
    }

    private void sendStartEvent() {
        JSONObject item = new JSONObject();
        putString(item, "device_id", deviceId);
        putString(item, "request_id", requestId);
        putString(item, "product_id", productId);
        putString(item, "merchant_id", merchantId);
        putString(item, "merchant_user_id", merchantUserId);
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);
        PipoMonitorHolder.monitorEvent(PAY_START_EVENT, status, null, wrapExtra(item));
    }

    /**
     * Elapsed uptime since beginMonitorPay, then cleared to 0 so a repeated end call reports 0;
     * e.g. start 2000, end 2900 gives 900.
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

    public void endMonitorPayWithSuccess() {
        long elapsedTime = takeElapsedMillis();
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);

        JSONObject metric = new JSONObject();
        putLong(metric, "duration", elapsedTime);

        JSONObject category = new JSONObject();
        putString(category, "device_id", deviceId);
        putString(category, "product_id", productId);
        putString(category, "request_id", requestId);

        PipoMonitorHolder.monitorEvent(PAY_STATUS_ALL_EVENT, status, metric, wrapExtra(category));
    }

    /**
     * Passes a zero code and empty message that reportEndStatus ignores, because error fields are
     * written only for STATUS_FAIL.
     */
    public void endMonitorPayWithCancel() {
        reportEndStatus(STATUS_CANCEL, 0, "");
    }

    public void endMonitorPayWithFail(int errorCode, String errorMessage) {
        reportEndStatus(STATUS_FAIL, errorCode, errorMessage);
    }

    /**
     * Status is 2 for cancel or 1 for fail; the timer is still cleared here even though its value
     * is dropped, so a later success call after a cancel reports a duration of 0.
     */
    private void reportEndStatus(int status, int errorCode, String errorMessage) {
        takeElapsedMillis();
        JSONObject statusJson = new JSONObject();
        putLong(statusJson, "status", status);
        if (status == STATUS_FAIL) {
            putLong(statusJson, "error_code", errorCode);
        }

        JSONObject category = new JSONObject();
        putString(category, "device_id", deviceId);
        putString(category, "product_id", productId);
        putString(category, "request_id", requestId);

        if (status == STATUS_FAIL) {
            putLong(category, "error_code", errorCode);
            putString(category, "error_msg", errorMessage);
        }

        PipoMonitorHolder.monitorEvent(PAY_STATUS_ALL_EVENT, statusJson, null, wrapExtra(category));
    }
}
