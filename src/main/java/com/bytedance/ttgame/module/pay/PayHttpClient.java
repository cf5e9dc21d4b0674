package com.bytedance.ttgame.module.pay;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;

import java.util.Map;

import account.main.Callback;
import account.main.Response;
import account.toutiao.HttpClient;
import account.toutiao.ResponseCallback2;
import retrofit2.http.FieldMap;

/** PipoPay's HTTP client over the SDK's network layer (so the SDK's server setting holds for pay too). */
public class PayHttpClient implements HttpClient {

    interface PayApi {
        @GET
        Call<String> get(@Url String url);

        @FormUrlEncoded
        @POST
        Call<String> post(@Url String url, @FieldMap Map<String, String> fields);
    }

    @Override
    public void get(String urlStr, ResponseCallback2 callback) {
        api().get(urlStr).enqueue(new Answer(callback));
    }

    @Override
    public void post(String urlStr, Map<String, String> params, ResponseCallback2 callback) {
        api().post(urlStr, params).enqueue(new Answer(callback));
    }

    /** The URLs are whole (@Url), so the base URL here is only the pay host's. */
    private static PayApi api() {
        return ServiceManager.get().getService(IRetrofitService.class)
                .createNewRetrofit("https://pipo-api.example/").create(PayApi.class);
    }

    private static class Answer implements Callback<String> {
        private final ResponseCallback2 callback;

        Answer(ResponseCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (response.isSuccessful() && response.body() != null) {
                callback.onResponse(response.body());
            } else {
                callback.onFailed(response.raw().getStatus(), "");
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            callback.onFailed(-1, t.getMessage());
        }
    }
}
