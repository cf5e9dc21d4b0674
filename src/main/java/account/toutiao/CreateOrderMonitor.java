/*
 * Reports the timing and outcome of one create-order call as monitoring events. Construct it with
 * the product, request and device ids, call beginMonitorCreateOrder when the call starts, then
 * call one of the two end methods. Both end methods read and reset the start time stored by begin,
 * so a begin and end pair measures one call. Every event carries the three ids as extra data
 * through wrapExtra and is sent with PipoMonitorHolder.monitorEvent.
 */
package account.toutiao;

import android.os.SystemClock;

import org.json.JSONObject;

public class CreateOrderMonitor extends MonitorJson {

    /**
     * 创建订单接口 接口调用总次数(监测开始）
     */
    private static final String PAY_CREATE_ORDER_START_EVENT = "pipo_pay_create_order_start";

    /**
     * 创建订单接口  接口耗时&成功率
     */
    private static final String PAY_CREATE_ORDER_STATUS_ALL_EVENT = "pipo_pay_create_order_status_all";

    /**
     * 创建订单接口  错误
     */
    private static final String CREATE_ORDER_STATUS_ERROR_EVENT = "pipo_create_order_status_error";

    /**
     * Uptime at which begin ran; 0 means no call is being timed.
     */
    private long startTimeMillis = 0;

    private String productId;
    private String requestId;
    private String deviceId;

    public CreateOrderMonitor(String productId, String requestId, String deviceId) {
        this.productId = productId;
        this.requestId = requestId;
        this.deviceId = deviceId;
    }

    public void beginMonitorCreateOrder() {
        // Taken before the start event is built and sent, so the reported duration includes the
        // time spent sending it.
        startTimeMillis = SystemClock.uptimeMillis();
        sendStartEvent();
    }

    private void sendStartEvent() {
        JSONObject item = new JSONObject();
        putString(item, "device_id", deviceId);
        putString(item, "product_id", productId);
        putString(item, "request_id", requestId);
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);
        // The start event has no metric, only a success status and the ids.
        PipoMonitorHolder.monitorEvent(PAY_CREATE_ORDER_START_EVENT, status, null, wrapExtra(item));
    }

    /**
     * Returns milliseconds since begin, or 0 if begin never ran or the time was already taken;
     * e.g. begin at uptime 10000 and end at 10350 gives 350, and a second end call then gives 0
     * because the start is cleared.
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

    public void endMonitorCreateOrderWithSuccess() {
        long elapsedTime = takeElapsedMillis();
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);

        JSONObject metric = new JSONObject();
        putLong(metric, "duration", elapsedTime);

        JSONObject category = new JSONObject();
        putString(category, "device_id", deviceId);
        putString(category, "product_id", productId);
        putString(category, "request_id", requestId);

        PipoMonitorHolder.monitorEvent(PAY_CREATE_ORDER_STATUS_ALL_EVENT, status, metric, wrapExtra(category));
    }

    public void endMonitorCreateOrderWithFail(int errorCode, String errorMessage) {
        long elapsedTime = takeElapsedMillis();
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_FAIL);
        putLong(status, "error_code", errorCode);

        JSONObject metric = new JSONObject();
        putLong(metric, "duration", elapsedTime);

        JSONObject category = new JSONObject();
        putString(category, "device_id", deviceId);
        putString(category, "product_id", productId);
        putString(category, "request_id", requestId);

        // The error code and message go into the category as well as the status, so both events
        // below carry them.
        putLong(category, "error_code", errorCode);
        putString(category, "error_msg", errorMessage);

        // The same status, metric and category are sent to the all-status event and to the error
        // event, so one failure is counted in both.
        PipoMonitorHolder.monitorEvent(PAY_CREATE_ORDER_STATUS_ALL_EVENT, status, metric, wrapExtra(category));
        PipoMonitorHolder.monitorEvent(CREATE_ORDER_STATUS_ERROR_EVENT, status, metric, wrapExtra(category));
    }
}
