package account.toutiao;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.api.AssociatedMailboxApi;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

public class MailboxRepository {
    private final AssociatedMailboxApi api = ServiceManager.get().getService(IRetrofitService.class)
            .createNewRetrofit("https://api.gamesdk.example/").create(AssociatedMailboxApi.class);

    public LiveData<Resource<UserInfoResponse>> sendEmailCode(String email) {
        HashMap<String, String> params = params(email);
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return api.sendEmailCode(true, params);
            }
        }.asLiveData();
    }

    public LiveData<Resource<UserInfoResponse>> bindEmail(String email, String code) {
        HashMap<String, String> params = params(email);
        params.put("code", code);
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return api.bindEmail(true, params);
            }
        }.asLiveData();
    }

    private static HashMap<String, String> params(String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        TTUserInfo userInfo = PassportLoginManager.getInstance().getTTUserInfo();
        if (userInfo != null) {
            params.put("token", userInfo.getToken());
        }
        return params;
    }
}
