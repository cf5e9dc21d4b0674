package account.toutiao;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.api.LogOffApi;
import com.bytedance.ttgame.sdk.module.account.pojo.BaseResponse;

import java.util.Map;

public class LogOffRepository {

    public LiveData<Resource<BaseResponse>> logOff(Map<String, Object> params) {
        LogOffApi api = ServiceManager.get().getService(IRetrofitService.class)
                .createNewRetrofit("https://api.gamesdk.example/").create(LogOffApi.class);
        return new NetworkOnlyBoundResource<BaseResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<BaseResponse>> createCall() {
                return api.logOff(true, params);
            }
        }.asLiveData();
    }
}
