package account.toutiao;

import java.util.HashMap;
import java.util.Map;

/** A passport request: URL, parameters, GET or POST. */
public class ApiRequest {
    final String url;
    final Map<String, String> params;
    final boolean post;

    private ApiRequest(String url, Map<String, String> params, boolean post) {
        this.url = url;
        this.params = params;
        this.post = post;
    }

    public static class RequestBuilder {
        private String url;
        private final Map<String, String> params = new HashMap<>();

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder parameters(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        RequestBuilder parameter(String name, String value) {
            if (value != null) {
                params.put(name, value);
            }
            return this;
        }

        public ApiRequest post() {
            return new ApiRequest(url, params, true);
        }

        public ApiRequest get() {
            return new ApiRequest(url, params, false);
        }
    }
}
