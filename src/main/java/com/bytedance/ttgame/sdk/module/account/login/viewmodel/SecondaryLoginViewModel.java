/*
 * Runs a second enter-game request from user info. startSecondLogin feeds UserInfoData into a
 * trigger, and switchMap maps each value to one of two repository calls chosen by build flavor.
 * Observers read the result through secondLoginResult().
 */
package com.bytedance.ttgame.sdk.module.account.login.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import account.toutiao.SecondaryLoginRepository;
import account.main.LiveDataUtils;

public class SecondaryLoginViewModel extends ViewModel {

    private final MutableLiveData<UserInfoData> secondLoginTrigger = new MutableLiveData<>();
    private LiveData<Resource<UserInfoResponse>> secondLoginLiveResult;

    public SecondaryLoginViewModel(SecondaryLoginRepository repository){
        secondLoginLiveResult = Transformations.switchMap(secondLoginTrigger, input -> {
            // Setting null makes no repository call; the result switches to LiveDataUtils.absent()
            // instead.
            if (input == null) {
                return LiveDataUtils.absent();
            }
            // Both branches pass the same input; only the repository method differs, with
            // secondEnterGameCn used on CN builds.
            if (!FlavorUtilKt.isCnFlavor()) {
                return repository.secondEnterGame(input);
            } else {
                return repository.secondEnterGameCn(input);
            }
        });
    }

    public LiveData<Resource<UserInfoResponse>> secondLoginResult() {
        return secondLoginLiveResult;
    }

    /**
     * setValue must run on the main thread, and each call replaces any earlier result source.
     */
    public void startSecondLogin(UserInfoData userInfoData) {
        secondLoginTrigger.setValue(userInfoData);
    }
}
