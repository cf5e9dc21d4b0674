/*
 * Times one upload-token request and reports it through PipoMonitorHolder as a start event at
 * begin and a status-all event at the end. Success adds a duration metric, and failure adds the
 * error code and message. beginMonitorUploadToken must come first, and the start timestamp is the
 * only state shared with the end methods. The construction ids go into each event's extra payload.
 */
package account.toutiao;

import android.os.SystemClock;

import org.json.JSONObject;

public class UploadTokenMonitor extends MonitorJson {

    /**
     * 开始监控上传token
     */
    private static final String UPLOAD_TOKEN_START_EVENT = "pipo_pay_upload_token";

    /**
     * 上传token接口 接口耗时&成功率
     */
    private static final String UPLOAD_TOKEN_STATUS_ALL_EVENT = "pipo_upload_token_status_all";

    /**
     * Uptime in milliseconds when timing began, 0 while idle.
     */
    private long startTimeMillis = 0;

    private String productId;
    private String requestId;
    private String deviceId;

    public UploadTokenMonitor(String productId, String requestId, String deviceId) {
        this.productId = productId;
        this.requestId = requestId;
        this.deviceId = deviceId;
    }

    public void beginMonitorUploadToken() {
        startTimeMillis = SystemClock.uptimeMillis();
        sendStartEvent();
    }

    private void sendStartEvent() {
        JSONObject json = new JSONObject();
        putString(json, "device_id", deviceId);
        putString(json, "product_id", productId);
        putString(json, "request_id", requestId);
        JSONObject item = wrapExtra(json);
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);
        PipoMonitorHolder.monitorEvent(UPLOAD_TOKEN_START_EVENT, status, null, item);
    }

    /**
     * Returns uptime since begin and resets the start to 0, so an end without begin or a second
     * end reports 0; e.g. begin at 8000, end at 8450 gives 450.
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

    public void endMonitorUploadTokenWithSuccess() {
        long elapsedTime = takeElapsedMillis();
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_SUCCESS);

        JSONObject metric = new JSONObject();
        putLong(metric, "duration", elapsedTime);

        JSONObject category = new JSONObject();
        putString(category, "device_id", deviceId);
        putString(category, "product_id", productId);
        putString(category, "request_id", requestId);

        PipoMonitorHolder.monitorEvent(UPLOAD_TOKEN_STATUS_ALL_EVENT, status, metric, wrapExtra(category));
    }

    /**
     * Clears the timer without reporting its value; the error code goes into both the status
     * object and the extra payload.
     */
    public void endMonitorUploadTokenWithFail(int errorCode, String errorMessage) {
        takeElapsedMillis();
        JSONObject status = new JSONObject();
        putLong(status, "status", STATUS_FAIL);
        putLong(status, "error_code", errorCode);

        JSONObject category = new JSONObject();
        putString(category, "device_id", deviceId);
        putString(category, "product_id", productId);
        putString(category, "request_id", requestId);

        putLong(category, "error_code", errorCode);
        putString(category, "error_msg", errorMessage);

        PipoMonitorHolder.monitorEvent(UPLOAD_TOKEN_STATUS_ALL_EVENT, status, null, wrapExtra(category));
    }
}
