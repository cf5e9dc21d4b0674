package com.bytedance.ttgame.framework.module.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import account.toutiao.PayStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import account.main.Callback;
import account.main.NameValuePair;
import account.main.Response;
import account.toutiao.GsonHolder;

/**
 * IRetrofit over HttpURLConnection: create() reads the API interface's annotations (square retrofit2.http and
 * com.bytedance.retrofit2.http alike) and each method returns a Call or a LiveData of ApiResponse.
 */
class HttpRetrofit implements IRetrofit {
    private static final Gson GSON = GsonHolder.gson;
    private final String baseUrl;

    HttpRetrofit(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return adapt(method, newCall(method, args == null ? new Object[0] : args));
            }
        });
    }

    private Object adapt(Method method, HttpCall<Object> call) {
        if (method.getReturnType() != LiveData.class) {
            return call;
        }
        final MutableLiveData<ApiResponse<Object>> result = new MutableLiveData<>();
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> c, Response<Object> response) {
                result.setValue(new ApiResponse<>(response));
            }

            @Override
            public void onFailure(Call<Object> c, Throwable t) {
                result.setValue(new ApiResponse<>(t));
            }
        });
        return result;
    }

    private HttpCall<Object> newCall(Method method, Object[] args) throws UnsupportedEncodingException {
        String httpMethod = "GET";
        String path = "";
        boolean form = false;
        for (Annotation a : method.getAnnotations()) {
            if (a instanceof retrofit2.http.GET) {
                path = ((retrofit2.http.GET) a).value();
            } else if (a instanceof com.bytedance.retrofit2.http.GET) {
                path = ((com.bytedance.retrofit2.http.GET) a).value();
            } else if (a instanceof retrofit2.http.POST) {
                httpMethod = "POST";
                path = ((retrofit2.http.POST) a).value();
            } else if (a instanceof com.bytedance.retrofit2.http.POST) {
                httpMethod = "POST";
                path = ((com.bytedance.retrofit2.http.POST) a).value();
            } else if (a instanceof retrofit2.http.FormUrlEncoded || a instanceof com.bytedance.retrofit2.http.FormUrlEncoded) {
                form = true;
            }
        }
        List<NameValuePair> query = new ArrayList<>();
        List<NameValuePair> fields = new ArrayList<>();
        List<NameValuePair> headers = new ArrayList<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            for (Annotation a : annotations[i]) {
                if (a instanceof Url && arg != null) {
                    path = (String) arg;
                } else if (a instanceof Query) {
                    add(query, ((Query) a).value(), arg);
                } else if (a instanceof QueryMap && arg != null) {
                    addAll(query, (Map<?, ?>) arg);
                } else if (a instanceof Field) {
                    add(fields, ((Field) a).value(), arg);
                } else if (a instanceof retrofit2.http.FieldMap && arg != null) {
                    addAll(fields, (Map<?, ?>) arg);
                } else if (a instanceof HeaderList && arg != null) {
                    headers.addAll((List<NameValuePair>) arg);
                } else if (a instanceof AddCommonParam && Boolean.TRUE.equals(arg)) {
                    addCommonParams(query);
                }
            }
        }
        String url = URI.create(baseUrl).resolve(path).toString();
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + encode(query);
        }
        String body = form ? encode(fields) : "POST".equals(httpMethod) ? "" : null;
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        if (method.getReturnType() == LiveData.class) {
            type = ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return new HttpCall<>(httpMethod, url, headers, body, type);
    }

    /** The SDK's common parameters: app id, device id and the client uuid that Channel keeps. */
    private static void addCommonParams(List<NameValuePair> query) {
        SdkCoreData core = SdkCoreData.getInstance();
        if (core.getConfig() != null) {
            add(query, "app_id", core.getConfig().appId);
        }
        add(query, "device_id", AppLogContext.getInstance().getServerDeviceId());
        if (core.getAppContext() != null) {
            add(query, "client_uuid", core.getAppContext().getSharedPreferences("tt_game", Context.MODE_PRIVATE)
                    .getString("client_uuid", null));
        }
    }

    private static void add(List<NameValuePair> to, String name, Object value) {
        if (value != null) {
            to.add(new NameValuePair(name, String.valueOf(value)));
        }
    }

    private static void addAll(List<NameValuePair> to, Map<?, ?> map) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            add(to, String.valueOf(e.getKey()), e.getValue());
        }
    }

    private static String encode(List<NameValuePair> pairs) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : pairs) {
            sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getName(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static class HttpCall<T> implements Call<T> {
        private final String method;
        private final String url;
        private final List<NameValuePair> headers;
        private final String body;
        private final Type type;

        HttpCall(String method, String url, List<NameValuePair> headers, String body, Type type) {
            this.method = method;
            this.url = url;
            this.headers = headers;
            this.body = body;
            this.type = type;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Response<T> execute() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(RetrofitService.redirect(url)).openConnection();
            try {
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod(method);
                for (NameValuePair header : headers) {
                    connection.addRequestProperty(header.getName(), header.getValue());
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                List<NameValuePair> responseHeaders = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                    for (String value : e.getKey() == null ? new ArrayList<String>() : e.getValue()) {
                        responseHeaders.add(new NameValuePair(e.getKey(), value));
                    }
                }
                String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                T parsed = null;
                if (status >= 200 && status < 300) {
                    parsed = type == String.class ? (T) text : (T) GSON.fromJson(text, type);
                }
                return new Response<>(connection.getURL().toString(), status, responseHeaders, parsed);
            } catch (JsonParseException e) {
                throw new IOException("bad response body from " + url, e);
            } finally {
                connection.disconnect();
            }
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            final PayStore executors = PayStore.getInstance();
            executors.networkIO().execute(() -> {
                try {
                    final Response<T> response = execute();
                    executors.mainThread().execute(() -> callback.onResponse(this, response));
                } catch (final Throwable t) {
                    executors.mainThread().execute(() -> callback.onFailure(this, t));
                }
            });
        }

        private static String read(InputStream in) throws IOException {
            if (in == null) {
                return "";
            }
            try (InputStream input = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = input.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        }
    }
}
