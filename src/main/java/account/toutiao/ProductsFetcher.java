/*
 * Fetches the product list from the SDK server through a Retrofit client built once per instance,
 * and forwards the outcome to a single stored callback. The callback is read from the field when
 * each response arrives, not from the method argument. As a result, a later fetchProducts call
 * sends earlier pending responses to the newer callback. release makes every pending result be
 * dropped.
 */
package account.toutiao;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.channel.pay.api.IProductsApi;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import account.main.Callback;
import account.main.Response;

import timber.log.Timber;

public class ProductsFetcher {
    private IRetrofit retrofit;
    /**
     * Shared by all requests of this instance and cleared by release.
     */
    private ICallback<ProductsResult> callback;

    public ProductsFetcher() {
        retrofit = ServiceManager.get().getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    }

    public void fetchProducts(final ICallback<ProductsResult> callback) {
        this.callback = callback;
        // Fixed query arguments; enqueue runs the request asynchronously and answers through the
        // Callback below.
        retrofit.create(IProductsApi.class).fetchProducts(true, "bsdkintl", "android").enqueue(
                new Callback<ProductsResult>() {
                    @Override
                    public void onResponse(Call<ProductsResult> call, Response<ProductsResult> response) {
                        ICallback<ProductsResult> callback = ProductsFetcher.this.callback;
                        if (callback == null) return;
                        // Success needs an HTTP success, a body, and the body's own isSuccess
                        // flag. A body that fails only the last check is passed to onFailed as
                        // returned.
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                            Timber.tag("{PayService}").d("fetch products succssful.");
                            callback.onSuccess(response.body());
                        } else {
                            if (response.body() != null) {
                                Timber.tag("{PayService}").d("fetch products failed, errorMessage: %s.", response.body().message);
                                callback.onFailed(response.body());
                            } else {
                                // With no body, the HTTP status is wrapped in an IOException, for
                                // example "HTTP 500", and handled the same way as a transport
                                // failure.
                                onFailure(call, new java.io.IOException("HTTP " + response.raw().getStatus()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductsResult> call, Throwable t) {
                        ICallback<ProductsResult> callback = ProductsFetcher.this.callback;
                        if (callback == null) return;

                        Timber.tag("{PayService}").d("fetch products failed, errorMessage: %s.", t.getMessage());
                        // Failures are reported as a new result with code -1 and the throwable's
                        // message, which may be null.
                        ProductsResult productsResult = new ProductsResult();
                        productsResult.code = -1;
                        productsResult.message = t.getMessage();
                        callback.onFailed(productsResult);
                    }
                });
    }

    public void release() {
        callback = null;
    }

}
