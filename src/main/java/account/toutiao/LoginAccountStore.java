package account.toutiao;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import java.util.HashMap;

/** The login repository: the account server's login calls, and the local account store of the accounts that logged in. */
public class LoginAccountStore {

    /** The account server's API (the SDK's network layer). */
    public static AccountApi api() {
        return ServiceManager.get().getService(IRetrofitService.class)
                .createNewRetrofit("https://account-api.example/").create(AccountApi.class);
    }

    public LiveData<Resource<UserInfoResponse>> visitorLogin() {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return api().visitorLogin(true, new HashMap<String, Integer>());
            }
        }.asLiveData();
    }

    public LiveData<Resource<UserInfoResponse>> accountLogin(HashMap<String, Integer> params) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return api().login(true, params);
            }
        }.asLiveData();
    }

    public LiveData<Resource<UserInfoResponse>> accountLoginCn(HashMap<String, Integer> params) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return api().loginCn(true, params);
            }
        }.asLiveData();
    }

    public LiveData<Resource<VisitorStatusResponse>> visitorStatus() {
        return new NetworkOnlyBoundResource<VisitorStatusResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<VisitorStatusResponse>> createCall() {
                return api().visitorStatus(true);
            }
        }.asLiveData();
    }

    /** Keeps the account as the latest login of this device (the history). */
    public void saveLoginAccount(UserInfoData data) {
        if (data == null) {
            return;
        }
        AccountEntity entity = new AccountEntity();
        entity.time = System.currentTimeMillis();
        entity.type = data.userType;
        entity.uid = data.userId;
        entity.info = GsonHolder.gson.toJson(data);
        entity.avatarUrl = data.avatarUrl;
        entity.screenName = data.nickname;
        AccountRepository2.getInstance().saveLoginInfo(entity, null);
    }
}
