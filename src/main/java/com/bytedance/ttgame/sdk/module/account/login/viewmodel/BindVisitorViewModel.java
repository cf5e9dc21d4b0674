/*
 * Exposes a visitor-binding request as LiveData. startBindVisitor pushes an int type into a
 * trigger, and switchMap turns each new value into a repository bindVisitor call whose result
 * observers read through bindVisitor().
 */
package com.bytedance.ttgame.sdk.module.account.login.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import account.toutiao.VisitorRepository;

public class BindVisitorViewModel extends ViewModel {

    private MutableLiveData bindVisitorTrigger = new MutableLiveData<>();
    private LiveData<Resource<UserInfoResponse>> bindVisitorResult;

    public BindVisitorViewModel(VisitorRepository bindVisitorRepository){
        // Each new trigger value swaps in a fresh repository LiveData, so observers only see the
        // latest request's result.
        bindVisitorResult = Transformations.switchMap(bindVisitorTrigger, input -> {
            // The trigger is raw-typed, so the cast unboxes the Integer set by startBindVisitor.
            return bindVisitorRepository.bindVisitor((int) input);
        });
    }

    public LiveData<Resource<UserInfoResponse>> bindVisitor() {
        return bindVisitorResult;
    }

    public void startBindVisitor(int type) {
        bindVisitorTrigger.setValue(type);
    }

}
