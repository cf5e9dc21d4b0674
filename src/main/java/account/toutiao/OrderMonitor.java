/*
 * Measures order-query traffic with two independent timers reported through PipoMonitorHolder.
 * beginMonitorFirstQueryOrder starts the overall timer and emits a start event. Each individual
 * API call is bracketed by beginMonitorQueryOrderApi and one of the two API end methods, and these
 * pairs may repeat. endMonitorQueryOrderTotalTime closes the overall timer. The ids from
 * construction are attached to each event's extra payload.
 */
package account.toutiao;

import android.os.SystemClock;

import org.json.JSONObject;

public class OrderMonitor extends MonitorJson {

    /**
     * 	补单接口  接口调用总次数(监测开始）
     */
    private static final String QUERY_RECEIPT_START_EVENT = "pipo_pay_query_receipt";

    /**
     * 补单接口  接口耗时&成功率
     */
    private static final String QUERY_RECEIPT_STATUS_ALL_EVENT = "pipo_pay_query_receipt_status_all";

    /**
     *  补单流程  触发补单  接口（首次补单-二次补单）
     */
    private static final String QUERY_ORDER_TOTAL_TIME_EVENT = "pipo_query_order_total_time";

    /**
     * 补单开始 api
     */
    private long queryApiStartMillis = 0;

    /**
     * 首次补单至补单成功
     */
    private long totalQueryStartMillis = 0;

    private String productId;
    private String deviceId;
    private String requestId;

    public OrderMonitor(String productId, String requestId, String deviceId) {
        this.productId = productId;
        this.requestId = requestId;
        this.deviceId = deviceId;
    }

    /**
     * Starts the overall timer only; the per-call timer is separate, so each API call still needs
     * its own beginMonitorQueryOrderApi.
     */
    public void beginMonitorFirstQueryOrder() {
        totalQueryStartMillis = SystemClock.uptimeMillis();
        sendFirstQueryStartEvent();
    }

    /**
     * The start event's extra carries only the device and request ids, while the later events also
     * add the product id.
     */
    private void sendFirstQueryStartEvent() {
        JSONObject item = new JSONObject();
        putString(item, "device_id", deviceId);
        putString(item, "request_id", requestId);
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);
        PipoMonitorHolder.monitorEvent(QUERY_RECEIPT_START_EVENT, status, null, wrapExtra(item));
    }

    public void beginMonitorQueryOrderApi() {
        queryApiStartMillis = SystemClock.uptimeMillis();
    }

    /**
     * Returns time since the last API begin and resets it to 0, so calling an end method without a
     * matching begin reports 0; e.g. begin at 5000, end at 5120 gives 120.
     */
    private long takeQueryApiElapsedMillis() {
        long duration = 0;
        if (queryApiStartMillis > 0) {
            long now = SystemClock.uptimeMillis();
            duration = now - queryApiStartMillis;
        }
        queryApiStartMillis = 0;
        return duration;
    }

    public void endMonitorQueryOrderApiWithSuccess() {
        long elapsedTime = takeQueryApiElapsedMillis();
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);

        JSONObject metric = new JSONObject();
        putLong(metric, "duration", elapsedTime);

        JSONObject category = new JSONObject();
        putString(category, "device_id", deviceId);
        putString(category, "product_id", productId);
        putString(category, "request_id", requestId);

        PipoMonitorHolder.monitorEvent(QUERY_RECEIPT_STATUS_ALL_EVENT, status, metric, wrapExtra(category));
    }

    /**
     * Failure reports no duration; the error code is set in both the status object and the extra
     * payload.
     */
    public void endMonitorQueryOrderApiWithFail(int errorCode, String errorMessage) {
        takeQueryApiElapsedMillis();
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_FAIL);
        putLong(status, "error_code", errorCode);

        JSONObject category = new JSONObject();
        putString(category, "device_id", deviceId);
        putString(category, "product_id", productId);
        putString(category, "request_id", requestId);

        putLong(category, "error_code", errorCode);
        putString(category, "error_msg", errorMessage);

        PipoMonitorHolder.monitorEvent(QUERY_RECEIPT_STATUS_ALL_EVENT, status, null, wrapExtra(category));
    }

    /**
     * Always reports success status; duration is uptime since the first query, or 0 if
     * beginMonitorFirstQueryOrder was not called or the total was already ended, since the start
     * is cleared here.
     */
    public void endMonitorQueryOrderTotalTime() {
        long elapsedTime = 0;
        if (totalQueryStartMillis > 0) {
            long now = SystemClock.uptimeMillis();
            elapsedTime = now - totalQueryStartMillis;
        }
        totalQueryStartMillis = 0;
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);

        JSONObject metric = new JSONObject();
        putLong(metric, "duration", elapsedTime);

        JSONObject category = new JSONObject();
        putString(category, "device_id", deviceId);
        putString(category, "product_id", productId);
        putString(category, "request_id", requestId);

        PipoMonitorHolder.monitorEvent(QUERY_ORDER_TOTAL_TIME_EVENT, status, metric, wrapExtra(category));
    }
}
