package com.bytedance.ttgame.framework.module.network;

import com.bytedance.ttgame.rocketapi.SdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.net.URI;

/**
 * The SDK's IRetrofitService. When the host's SdkConfig names a serverUrl, every request goes there, keeping
 * its path and query; unset, the URLs in the code stand.
 */
public class RetrofitService implements IRetrofitService {

    /** The URL a request is sent to. PipoPay's own client (NoopHttpClient) uses it too. */
    public static String redirect(String url) {
        SdkConfig config = SdkCoreData.getInstance().getConfig();
        if (config == null || config.serverUrl == null || config.serverUrl.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return config.serverUrl.replaceAll("/+$", "") + path + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
    }

    @Override
    public IRetrofit createNewRetrofit(String baseUrl) {
        return new HttpRetrofit(baseUrl);
    }
}
