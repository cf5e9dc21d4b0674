package com.bytedance.ttgame.sdk.module.account.login.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import account.toutiao.LoginRepository;
import account.toutiao.ProfileKeyInfo;
import account.toutiao.SwitchMapLiveData;
import account.toutiao.SwitchMapUtils;
import account.main.SingleLiveEvent;

import java.util.HashMap;

public class LoginViewModel extends ViewModel {

    // 游客登录
    private MutableLiveData<UserInfoResponse> visitorLoginTrigger = new MutableLiveData<>();
    private SwitchMapLiveData<Resource<UserInfoResponse>> visitorLoginResult;
    // 账号登录
    private MutableLiveData<HashMap<String,Integer>> accountLoginTrigger = new MutableLiveData<>();
    private LiveData<Resource<UserInfoResponse>> accountLoginResult;

    private SingleLiveEvent<UserInfoResponse> loginLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> acceptPolicyLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<UserInfoResponse> tryBindGuestLiveData =new SingleLiveEvent<>();
    private SingleLiveEvent<ProfileKeyInfo> startLoginWithProfileKeyLiveData = new SingleLiveEvent<>();
    private LoginRepository repository;

    public SingleLiveEvent<Boolean> getAcceptPolicyLiveData() {
        return acceptPolicyLiveData;
    }

    public SingleLiveEvent<UserInfoResponse> getTryBindGuestLiveData(){
        return this.tryBindGuestLiveData;
    }

    public SingleLiveEvent<UserInfoResponse> getLoginLiveData() {
        return loginLiveData;
    }

    public LoginViewModel(LoginRepository loginRepository){
        repository = loginRepository;
        visitorLoginResult = SwitchMapUtils.switchMap(visitorLoginTrigger, (UserInfoResponse input) -> {
            return loginRepository.visitorLogin();
        });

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
        visitorLoginTrigger.setValue(null);
    }

    public LiveData<Resource<UserInfoResponse>> visitorLoginInfo() {
        return visitorLoginResult;
    }

    public void startAccountLogin(int isCheckBind, int platform) {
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
            LiveData<Resource<VisitorStatusResponse>> visitorStatus = repository.visitorStatus();
            return visitorStatus;
        }
        return null;
    }

    public SingleLiveEvent<ProfileKeyInfo> getStartLoginWithProfileKey() {
        return startLoginWithProfileKeyLiveData;
    }
}
