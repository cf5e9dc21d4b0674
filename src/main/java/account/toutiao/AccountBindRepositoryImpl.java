/*
 * Exposes account bind (or rebind) and unbind requests as LiveData streams of
 * Resource<UserInfoResponse>. Both methods wrap a NetworkOnlyBoundResource whose createCall builds
 * an AccountManagementApi from one Retrofit instance made in the constructor. The caller's options
 * map is forwarded unchanged. The constructor looks up IRetrofitService through ServiceManager, so
 * that service must be registered before this class is created.
 */
package account.toutiao;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.api.AccountManagementApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

public class AccountBindRepositoryImpl implements AccountBindRepository {
    /**
     * This one instance is shared by both request methods, and each request builds its own
     * AccountManagementApi from it.
     */
    private final IRetrofit retrofit;

    public AccountBindRepositoryImpl() {
        retrofit = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://api.gamesdk.example/");
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> bindOrChangeBind(HashMap<String, Object> options) {
        return new NetworkOnlyBoundResource<UserInfoResponse>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // The options map is captured by the anonymous class and sent with a leading true
                // flag; unBind below passes the same flag.
                return retrofit.create(AccountManagementApi.class).bindOrChangeBind(true,options);
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> unBind(HashMap<String, Object> options) {
        return new NetworkOnlyBoundResource<UserInfoResponse>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return retrofit.create(AccountManagementApi.class).unBind(true,options);
            }
        }.asLiveData();
    }
}
