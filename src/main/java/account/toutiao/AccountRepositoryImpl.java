/*
 * Serves account data to the UI as LiveData of Resource. History accounts and deletions come from
 * the local account service through ResourceLoader subclasses whose shouldFetch returns false.
 * Account switching is a network-only call through a Retrofit instance built in the constructor.
 * Secondary game entry is handed to SecondaryLoginRepository, with the build flavor choosing which
 * of its methods runs. Each method builds a new loader and returns its asLiveData(), so callers
 * observe the outcome later instead of receiving it directly.
 */
package account.toutiao;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.sdk.module.account.api.SwitchAccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import account.main.AccountService;
import account.main.AccountServiceFactory;
import account.main.ResourceLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class AccountRepositoryImpl implements AccountRepository {
    /**
     * Taken once from the factory's component; every local read and delete in this class goes
     * through it.
     */
    private AccountService accountService;
    private final IRetrofit retrofit;
    public AccountRepositoryImpl() {
        accountService = AccountServiceFactory.getInstance().getComponent().getAccountService();
        // A Retrofit instance bound to the account base URL; switchAccount creates its API proxy
        // from it on each call.
        retrofit = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://account-api.example/");
    }

    @Override
    public LiveData<Resource<List<UserInfoData>>> loadHistoryAccounts() {
        // The loader is given the PayStore singleton; how it uses it is decided inside
        // ResourceLoader.
        return new ResourceLoader<List<UserInfoData>, List<UserInfoData>>(PayStore.getInstance()) {

            @Override
            protected void saveCallResult(@NonNull List<UserInfoData> item) {

            }

            @Override
            protected boolean shouldFetch(@Nullable List<UserInfoData> data) {
                // Returning false tells the loader not to fetch, so the value comes from
                // loadFromDb alone.
                return false;
            }

            @Override
            protected @NonNull LiveData<List<UserInfoData>> loadFromDb() {
                try {
                    // Any exception from the service is caught below and turned into a LiveData
                    // holding null, so observers still get a value instead of the call throwing.
                    return accountService.getHistoryAccounts();
                } catch (Exception e) {
                    e.printStackTrace();
                    MutableLiveData<List<UserInfoData>> failed = new MutableLiveData<>();
                    // postValue may be called from any thread; the null it delivers is the failure
                    // signal.
                    failed.postValue(null);
                    return failed;
                }
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<List<UserInfoData>>> createCall() {
                return null;
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoData>> deleteUserAccount(UserInfoData userInfoData) {
        return new ResourceLoader<UserInfoData, UserInfoData>(PayStore.getInstance()){


            @Override
            protected void saveCallResult(@NonNull UserInfoData item) {

            }

            @Override
            protected boolean shouldFetch(@Nullable UserInfoData data) {
                return false;
            }

            @NonNull
            @Override
            protected LiveData<UserInfoData> loadFromDb() {
                // The deletion runs on AsyncTask's shared pool, keeping the database work off the
                // calling thread; the empty LiveData is returned at once and filled later.
                MutableLiveData<UserInfoData> result = new MutableLiveData<>();
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int num = accountService.deleteAccount(userInfoData);
                            // deleteAccount returns a count: any count above zero, for example 1,
                            // posts the deleted record back, while 0 or a negative count posts
                            // null, the same signal an exception produces.
                            if (num > 0) {
                                result.postValue(userInfoData);
                            } else {
                                result.postValue(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.tag("gsdk").e(e);
                            result.postValue(null);
                        }
                    }
                });
                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoData>> createCall() {
                return null;
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<TTSwitchAccountResponse>> switchAccount(long userId) {
        // NetworkOnlyBoundResource takes its result only from the response of createCall, with no
        // local read.
        return new NetworkOnlyBoundResource<TTSwitchAccountResponse>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<TTSwitchAccountResponse>> createCall() {
                final SwitchAccountApi switchAccountApi = retrofit.create(SwitchAccountApi.class);
                String url = "https://account-api.example/passport/account/switch/";

                Map<String, String> params = new HashMap<>();
                // The target user is sent as a string parameter, so userId 42 becomes to_user_id =
                // "42".
                params.put("to_user_id", String.valueOf(userId));

                return switchAccountApi.ttSwitchAccount(true, url, params, null, null);
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> secondEnterGame(UserInfoData userdata) {

        // Non-CN builds use secondEnterGame and CN builds use secondEnterGameCn; a new
        // SecondaryLoginRepository is made on each call.
        if (!FlavorUtilKt.isCnFlavor()){
            return new SecondaryLoginRepository().secondEnterGame(userdata);

        }else {
            return new SecondaryLoginRepository().secondEnterGameCn(userdata);
        }

    }
}
