/*
 * Runs three request-to-result pipelines for account binding: bind, unbind and forced rebind. A
 * start method puts a parameter map into its request LiveData, a switchMap turns each new map into
 * a repository call, and the matching get...Data getter exposes that call's Resource-wrapped
 * result. Bind and forced rebind reach the same repository method but stay separate streams, so
 * each observer sees only its own results. The three UserInfoResponse holders are only handed out
 * by getters and never written here.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanager.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import account.main.LiveDataUtils;
import account.toutiao.AccountBindRepository;
import account.toutiao.AccountBindRepositoryImpl;

import java.util.HashMap;

public class AccountManagementViewModel extends ViewModel {

    /**
     * Request inputs; setting a new map here is what triggers a repository call through the
     * switchMap in the constructor.
     */
    private final MutableLiveData<HashMap<String,Object>> forceRebindRequest = new MutableLiveData<>();
    private final MutableLiveData<HashMap<String,Object>> bindRequest = new MutableLiveData<>();
    private final MutableLiveData<HashMap<String,Object>> unBindRequest = new MutableLiveData<>();
    private LiveData bindData;
    private LiveData unBindData;
    private LiveData forceRebindData;
    private MutableLiveData<UserInfoResponse> bindLiveData = new MutableLiveData<>();
    private MutableLiveData<UserInfoResponse> unBindLiveData = new MutableLiveData<>();
    private MutableLiveData<UserInfoResponse> forceRebindLiveData = new MutableLiveData<>();

    private AccountBindRepository repository = new AccountBindRepositoryImpl();

    public AccountManagementViewModel() {
        // switchMap is lazy: the repository runs only while bindData has an active observer, and a
        // newer request detaches the previous call's LiveData so only the latest result is
        // delivered.
        bindData = Transformations.switchMap(bindRequest, parms -> {
            // A null map yields an empty LiveData instead of a network call.
            if(null==parms){
                return LiveDataUtils.emptyLiveData();
            }
            return repository.bindOrChangeBind(parms);
        });

        unBindData = Transformations.switchMap(unBindRequest, parms -> {
            if(null==parms){
                return LiveDataUtils.emptyLiveData();
            }
            return repository.unBind(parms);
        });

        forceRebindData = Transformations.switchMap(forceRebindRequest, parms -> {
            if(null==parms){
                return LiveDataUtils.emptyLiveData();
            }
            // Same endpoint as a normal bind; only the stream that carries the result differs.
            return repository.bindOrChangeBind(parms);
        });
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    public void startForceReBind(HashMap<String,Object> params) {
        forceRebindRequest.setValue(params);
    }

    public void startBind(HashMap<String,Object> params){
        bindRequest.setValue(params);
    }

    public void startUnBind(HashMap<String,Object> params){
        unBindRequest.setValue(params);
    }

    public LiveData<Resource<UserInfoResponse>> getBindData() {
        return bindData;
    }

    public LiveData<Resource<UserInfoResponse>> getUnBindData() {
        return unBindData;
    }

    public LiveData<Resource<UserInfoResponse>> getForceRebindData() {
        return forceRebindData;
    }

    public MutableLiveData<UserInfoResponse> getBindLiveData() {
        return bindLiveData;
    }

    public MutableLiveData<UserInfoResponse> getUnBindLiveData() {
        return unBindLiveData;
    }

    public MutableLiveData<UserInfoResponse> getForceRebindLiveData() {
        return forceRebindLiveData;
    }

}
