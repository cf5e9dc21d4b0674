package account.toutiao;

import java.util.Map;

public interface HttpClient {
    void get(String urlStr, ResponseCallback2 callback);

    void post(String urlStr, Map<String, String> params, ResponseCallback2 callback);
}
