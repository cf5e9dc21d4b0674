/*
 * Builds parameter maps for an account log-off request and pushes them into a trigger whose
 * switchMap calls the repository, exposing the response as a single-event LiveData. startLogOff
 * and startLogOffI18n share the common keys; the first adds a ticket, the second adds user type
 * and language. A separate single-event LiveData carries a ticket string set through setTicket.
 */
package com.bytedance.ttgame.sdk.module.account.logoff.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.pojo.BaseResponse;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.ss.android.common.applog.TeaAgent;

import account.toutiao.LogOffRepository;
import account.toutiao.PassportLoginManager;
import account.toutiao.MediatorSingleLiveEvent;

import java.util.HashMap;
import java.util.Locale;

public class LogOffViewModel extends ViewModel {

    private MutableLiveData<HashMap<String,Object>> logOffTrigger = new MutableLiveData<>();
    /**
     * Stays null when the no-argument constructor is used, so getLogOffResult then returns null.
     */
    private MediatorSingleLiveEvent<Resource<BaseResponse>> logOffResult;
    private MediatorSingleLiveEvent<String> ticketLiveData = new MediatorSingleLiveEvent<>();

    public LogOffViewModel(LogOffRepository repository) {
        // Uses the project's own Transformations so the result is a MediatorSingleLiveEvent; each
        // map set on logOffTrigger starts a new repository.logOff call.
        logOffResult = account.toutiao.Transformations.switchMap(logOffTrigger, (HashMap<String,Object> input) -> {
            return repository.logOff(input);
        });
    }

    public LogOffViewModel(){}

    public void startLogOff(String ticket) {
        HashMap<String, Object> params = new HashMap<>();
        // With no config the map stays empty but is still posted, so logOff runs with no
        // parameters.
        if (SdkCoreData.getInstance().getConfig() != null) {
            params.put("sdk_app_id", FlavorUtilKt.isCnFlavor() ? "1781" : "1782");
            params.put("aid", SdkCoreData.getInstance().getConfig().appId);
            params.put("iid", TeaAgent.getInstallId());
            params.put("device_id", TeaAgent.getServerDeviceId());
            // The token key is added only when the login manager holds user info.
            if (PassportLoginManager.getInstance().getTTUserInfo() != null) {
                params.put("token", PassportLoginManager.getInstance().getTTUserInfo().getToken());
            }
            params.put("ticket", ticket);
        }
        logOffTrigger.setValue(params);
    }

    public void startLogOffI18n() {
        HashMap<String, Object> params = new HashMap<>();
        if (SdkCoreData.getInstance().getConfig() != null) {
            params.put("sdk_app_id", FlavorUtilKt.isCnFlavor() ? "1781" : "1782");
            params.put("aid", SdkCoreData.getInstance().getConfig().appId);
            params.put("iid", TeaAgent.getInstallId());
            params.put("device_id", TeaAgent.getServerDeviceId());
            // Reads the user info once so token and user type come from the same object.
            TTUserInfo userInfo = PassportLoginManager.getInstance().getTTUserInfo();
            if (userInfo != null) {
                params.put("token", userInfo.getToken());
                params.put( "user_type", userInfo.getUserType());
            }
            // Language and country joined by an underscore, so "en" and "US" give "en_US".
            params.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        }

        logOffTrigger.setValue(params);
    }

    public LiveData<Resource<BaseResponse>> getLogOffResult(){
        return logOffResult;
    }

    public void setTicket(String ticket) {
        ticketLiveData.setValue(ticket);
    }

    /**
     * Returns ticketLiveData, so observers receive the values passed to setTicket.
     */
    public LiveData<String> getSharkLiveData() {
        return ticketLiveData;
    }
}
