package com.bytedance.ttgame.sdk.module.account.mailbox.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import account.toutiao.MailboxRepository;

public class MailboxViewModel extends ViewModel {

    private final MutableLiveData<String> sendCodeTrigger = new MutableLiveData<>();
    private final MutableLiveData<String> bindTrigger = new MutableLiveData<>();
    private final LiveData<Resource<UserInfoResponse>> sendCodeResult;
    private final LiveData<Resource<UserInfoResponse>> bindResult;
    private String email;

    public MailboxViewModel(MailboxRepository repository) {
        sendCodeResult = Transformations.switchMap(sendCodeTrigger, repository::sendEmailCode);
        bindResult = Transformations.switchMap(bindTrigger, code -> repository.bindEmail(email, code));
    }

    public void startSendEmailCode(String email) {
        this.email = email;
        sendCodeTrigger.setValue(email);
    }

    public void startBindEmail(String code) {
        bindTrigger.setValue(code);
    }

    public LiveData<Resource<UserInfoResponse>> sendEmailCodeResult() {
        return sendCodeResult;
    }

    public LiveData<Resource<UserInfoResponse>> bindEmailResult() {
        return bindResult;
    }
}
