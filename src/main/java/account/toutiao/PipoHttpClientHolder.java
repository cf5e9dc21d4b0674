/*
 * Static holder for the HttpClient used for backend calls, which adds the SDK version and, when
 * set, the device id to each request. setPipoHttpClient must run before get or post, since both
 * dereference the stored client directly.
 */
package account.toutiao;

import android.text.TextUtils;

import java.util.Map;

public final class PipoHttpClientHolder {

    private PipoHttpClientHolder() {
    }

    private static HttpClient httpClient;
    private static String deviceId;

    /**
     * 设置用于后台API调用的HttpClient
     *
     * @param httpClient httpClient
     */
    public static void setPipoHttpClient(HttpClient httpClient) {
        PipoHttpClientHolder.httpClient = httpClient;
    }

    /**
     * 设置附加到请求参数中的deviceId
     *
     * @param deviceId deviceId
     */
    public static void setDeviceId(String deviceId) {
        PipoHttpClientHolder.deviceId = deviceId;
    }

    public static void get(String urlStr, ResponseCallback2 iRequestCallback) {
        String wrappedUrl = urlStr;
        // Appends with '&', so urlStr is expected to already contain a query string, e.g.
        // "path?a=1" becomes "path?a=1&pipo_sdk_version=...".
        wrappedUrl = wrappedUrl + "&pipo_sdk_version=" + "0.2.5";
        if (!TextUtils.isEmpty(deviceId)) {
            wrappedUrl = wrappedUrl + "&device_id=" + deviceId;
        }
        PipoHttpClientHolder.httpClient.get(wrappedUrl, iRequestCallback);
    }

    public static void post(String urlStr, final Map<String, String> params, ResponseCallback2 iRequestCallback) {
        // Writes into the caller's map, so params must be non-null and mutable, and these keys
        // overwrite any existing entries of the same name.
        params.put("pipo_sdk_version", "0.2.5");
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }
        PipoHttpClientHolder.httpClient.post(urlStr, params, iRequestCallback);
    }
}
