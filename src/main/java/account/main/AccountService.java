package account.main;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.AsyncTask;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

import account.toutiao.AccountDao;
import account.toutiao.AccountEntity;
import account.toutiao.AccountListCallback;
import account.toutiao.AccountRepository2;
import account.toutiao.GsonHolder;

import java.util.ArrayList;
import java.util.List;

/** The history accounts of this device, read from and deleted in the local account store. */
public class AccountService {

    public LiveData<List<UserInfoData>> getHistoryAccounts() {
        MutableLiveData<List<UserInfoData>> result = new MutableLiveData<>();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> AccountRepository2.getInstance().queryLatestAccounts(new AccountListCallback() {
            @Override
            public void onSuccess(List<AccountEntity> accountEntityList) {
                List<UserInfoData> list = new ArrayList<>();
                for (AccountEntity entity : accountEntityList) {
                    UserInfoData data = GsonHolder.gson.fromJson(entity.info, UserInfoData.class);
                    data.loginTime = entity.time / 1000;
                    list.add(data);
                }
                result.postValue(list);
            }

            @Override
            public void onError(int code, String message) {
                result.postValue(new ArrayList<>());
            }
        }));
        return result;
    }

    public int deleteAccount(UserInfoData userInfoData) {
        return AccountDao.deleteByUid(userInfoData.userId);
    }
}
