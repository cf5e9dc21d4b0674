package account.toutiao;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;
import java.util.Map;

/** Logs a stored account in again with its token (the account server's auto login). */
public class SecondaryLoginRepository {

    public LiveData<Resource<UserInfoResponse>> secondEnterGame(UserInfoData data) {
        return enter(data, false);
    }

    public LiveData<Resource<UserInfoResponse>> secondEnterGameCn(UserInfoData data) {
        return enter(data, true);
    }

    private LiveData<Resource<UserInfoResponse>> enter(UserInfoData data, boolean cn) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountApi api = LoginAccountStore.api();
                Map<String, Object> params = new HashMap<>();
                params.put("user_id", data.userId);
                params.put("token", data.token);
                params.put("user_type", data.userType);
                return cn ? api.secondLoginCn(true, params) : api.secondLogin(true, params);
            }
        }.asLiveData();
    }
}
