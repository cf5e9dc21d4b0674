/*
 * Sends GET and form-encoded POST requests with HttpURLConnection and hands the result to a
 * ResponseCallback2. get and post only queue the work on the executor from
 * PayStore.getInstance().networkIO(), so they return at once and the callback runs on that
 * executor's thread. Each request passes the URL through RetrofitService.redirect, uses 60-second
 * connect and read timeouts, and closes the connection in finally. A 200 gives onResponse with the
 * body, any other status gives onFailed with that code, and an exception gives onFailed with -1.
 */
package account.toutiao;

import com.bytedance.ttgame.framework.module.network.RetrofitService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class NoopHttpClient implements HttpClient {

    /**
     * Both timeouts are in milliseconds: 60 * 1000 is 60 seconds.
     */
    private static final int CONNECT_TIMEOUT = 60 * 1000;
    private static final int IO_TIMEOUT = 60 * 1000;

    @Override
    public void get(String urlStr, ResponseCallback2 iRequestCallback) {
        PayStore.getInstance().networkIO().execute(() -> doGet(urlStr, iRequestCallback));
    }

    @Override
    public void post(String urlStr, final Map<String, String> params, ResponseCallback2 iRequestCallback) {
        PayStore.getInstance().networkIO().execute(() -> doPost(urlStr, params, iRequestCallback));
    }

    private static void doGet(String urlStr, ResponseCallback2 iRequestCallback) {
        Logger.d("{PipoPay}", "get:" + urlStr);
        URL url;
        HttpURLConnection conn = null;
        try {
            // The URL actually opened is whatever redirect returns, not urlStr as given; the log
            // line above shows the original.
            url = new URL(RetrofitService.redirect(urlStr));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(IO_TIMEOUT);
            // Only 200 counts as success; 201, 204 or a redirect status reach onFailed with that
            // code and an empty message.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                // readLine drops line terminators, so a multi-line body arrives joined, e.g.
                // "a\nb" becomes "ab".
                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }
                in.close();
                is.close();
                iRequestCallback.onResponse(buffer.toString());

            } else {
                iRequestCallback.onFailed(conn.getResponseCode(), "");
            }

        } catch (MalformedURLException e) {
            if (iRequestCallback != null) {
                iRequestCallback.onFailed(-1, e.getLocalizedMessage());
            }
        } catch (IOException e) {
            if (iRequestCallback != null) {
                iRequestCallback.onFailed(-1, e.getLocalizedMessage());
            }
        } finally {
            // conn stays null if the URL or connection could not be created, so disconnect runs
            // only once a connection exists.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void doPost(String urlStr, Map<String, String> param, ResponseCallback2 iRequestCallback) {
        Logger.d("{PipoPay}", "post:" + urlStr);

        // Builds the body as key=value pairs joined by "&", with each value URL-encoded as UTF-8
        // and keys left as given; e.g. a="x y", b="1" gives a=x+y&b=1, in the order of the map's
        // key set.
        StringBuffer buffer = new StringBuffer();
        Set<String> keySet = param.keySet();
        for (String key : keySet) {
            if (buffer.length() != 0) {
                buffer.append("&");
            }
            try {
                buffer.append(key).append("=")
                        .append(URLEncoder.encode(param.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        URL url;
        HttpURLConnection conn = null;
        try {
            url = new URL(RetrofitService.redirect(urlStr));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Content-Length", String.valueOf(buffer.length()));
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(IO_TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // The body must be written and closed before getResponseCode, which completes the
            // request and reads the reply.
            PrintWriter out = new PrintWriter(conn.getOutputStream());
            out.write(buffer.toString());
            out.flush();
            out.close();

            // Same success rule and body handling as the GET path.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer response = new StringBuffer();
                String line = "";
                while ((line = in.readLine()) != null) {
                    response.append(line);
                }
                in.close();
                is.close();
                iRequestCallback.onResponse(response.toString());

            } else {
                iRequestCallback.onFailed(conn.getResponseCode(), "");
            }

        } catch (MalformedURLException e) {
            if (iRequestCallback != null) {
                iRequestCallback.onFailed(-1, e.getLocalizedMessage());
            }
        } catch (IOException e) {
            if (iRequestCallback != null) {
                iRequestCallback.onFailed(-1, e.getLocalizedMessage());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
