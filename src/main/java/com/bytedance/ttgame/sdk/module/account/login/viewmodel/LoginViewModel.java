/*
 * Exposes visitor and account login as LiveData that a UI observes. Each login starts when a
 * trigger MutableLiveData is set. switchMap then turns every new trigger value into the LiveData
 * returned by the matching LoginAccountStore call, so each result field follows the latest
 * request. The no-argument constructor leaves the repository and both result fields null. The four
 * single-event fields are created eagerly and are only handed out through getters, for other
 * components to post to and observe.
 */
package com.bytedance.ttgame.sdk.module.account.login.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import account.toutiao.LoginAccountStore;
import account.toutiao.ProfileKeyInfo;
import account.toutiao.MediatorSingleLiveEvent;

import java.util.HashMap;

public class LoginViewModel extends ViewModel {

    // 游客登录
    private MutableLiveData<UserInfoResponse> visitorLoginTrigger = new MutableLiveData<>();
    private MediatorSingleLiveEvent<Resource<UserInfoResponse>> visitorLoginResult;
    // 账号登录
    private MutableLiveData<HashMap<String,Integer>> accountLoginTrigger = new MutableLiveData<>();
    private LiveData<Resource<UserInfoResponse>> accountLoginResult;

    private MediatorSingleLiveEvent<UserInfoResponse> loginLiveData = new MediatorSingleLiveEvent<>();
    private MediatorSingleLiveEvent<Boolean> acceptPolicyLiveData = new MediatorSingleLiveEvent<>();
    private MediatorSingleLiveEvent<UserInfoResponse> tryBindGuestLiveData =new MediatorSingleLiveEvent<>();
    private MediatorSingleLiveEvent<ProfileKeyInfo> startLoginWithProfileKeyLiveData = new MediatorSingleLiveEvent<>();
    private LoginAccountStore repository;

    public MediatorSingleLiveEvent<Boolean> getAcceptPolicyLiveData() {
        return acceptPolicyLiveData;
    }

    public MediatorSingleLiveEvent<UserInfoResponse> getTryBindGuestLiveData(){
        return this.tryBindGuestLiveData;
    }

    public MediatorSingleLiveEvent<UserInfoResponse> getLoginLiveData() {
        return loginLiveData;
    }

    public LoginViewModel(LoginAccountStore loginRepository){
        repository = loginRepository;
        // The trigger value is ignored. Each setValue, even with null, makes switchMap call
        // visitorLogin again and follow the new LiveData it returns.
        visitorLoginResult = account.toutiao.Transformations.switchMap(visitorLoginTrigger, (UserInfoResponse input) -> {
            return loginRepository.visitorLogin();
        });

        // The flavor is read once, at construction. For the life of this instance it fixes whether
        // accountLoginCn or accountLogin serves every account login.
        if (FlavorUtilKt.isCnFlavor()) {
            accountLoginResult = Transformations.switchMap(accountLoginTrigger, (HashMap<String,Integer> input) -> {
                return loginRepository.accountLoginCn(input);
            });
        } else {
            accountLoginResult = Transformations.switchMap(accountLoginTrigger, (HashMap<String,Integer> input) -> {
                return loginRepository.accountLogin(input);
            });
        }
    }

    public LoginViewModel(){}

    public void startVisitorLogin() {
        // setValue must run on the main thread. A null value still counts as a change, so each
        // call fires a new request.
        visitorLoginTrigger.setValue(null);
    }

    public LiveData<Resource<UserInfoResponse>> visitorLoginInfo() {
        return visitorLoginResult;
    }

    public void startAccountLogin(int isCheckBind, int platform) {
        // A fresh map per call means a map already handed to the repository is never modified by a
        // later request.
        HashMap<String, Integer> result = new HashMap<>();
        result.put("is_check_bind", isCheckBind);
        result.put("user_type", platform);

        accountLoginTrigger.setValue(result);
    }

    public LiveData<Resource<UserInfoResponse>> accountLogin() {
        return accountLoginResult;
    }

    public LiveData<Resource<VisitorStatusResponse>> getVisitorStatus() {
        if (repository != null) {
            return repository.visitorStatus();
        }
        // This is only reached after the no-argument constructor, where the repository is never
        // set.
        return null;
    }

    public MediatorSingleLiveEvent<ProfileKeyInfo> getStartLoginWithProfileKey() {
        return startLoginWithProfileKeyLiveData;
    }
}
