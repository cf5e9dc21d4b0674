package com.bytedance.ttgame.sdk.module.account.switchaccount.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import account.toutiao.AccountRepository;

import java.util.List;

public class SwitchAccountViewModel extends ViewModel {

    private final AccountRepository repository;
    private final MutableLiveData<UserInfoData> secondLoginTrigger = new MutableLiveData<>();
    private final LiveData<Resource<UserInfoResponse>> secondLoginResult;

    public SwitchAccountViewModel(AccountRepository repository) {
        this.repository = repository;
        secondLoginResult = Transformations.switchMap(secondLoginTrigger, repository::secondEnterGame);
    }

    public LiveData<Resource<List<UserInfoData>>> loadHistoryAccounts() {
        return repository.loadHistoryAccounts();
    }

    public LiveData<Resource<UserInfoData>> deleteAccount(UserInfoData userInfoData) {
        return repository.deleteUserAccount(userInfoData);
    }

    public LiveData<Resource<TTSwitchAccountResponse>> switchAccount(long userId) {
        return repository.switchAccount(userId);
    }

    public void startSecondLogin(UserInfoData userInfoData) {
        secondLoginTrigger.setValue(userInfoData);
    }

    public LiveData<Resource<UserInfoResponse>> secondLoginResult() {
        return secondLoginResult;
    }
}
