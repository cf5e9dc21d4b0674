package account.main;

import java.util.List;

/** An HTTP response of a Call: status, headers and the body parsed into the declared type. */
public class Response<T> {
    private final Raw raw;
    private final List<NameValuePair> headers;
    private final T body;

    public Response(String url, int status, List<NameValuePair> headers, T body) {
        this.raw = new Raw(url, status);
        this.headers = headers;
        this.body = body;
    }

    public T body() {
        return body;
    }

    public boolean isSuccessful() {
        return raw.status >= 200 && raw.status < 300;
    }

    public List<NameValuePair> headers() {
        return headers;
    }

    public Raw raw() {
        return raw;
    }

    public static class Raw {
        private final String url;
        private final int status;

        Raw(String url, int status) {
            this.url = url;
            this.status = status;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }
    }
}
