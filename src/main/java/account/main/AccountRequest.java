package account.main;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.BaseResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.toutiao.LoginConstants;
import account.toutiao.PassportLoginManager;
import account.toutiao.UserInfoConverter;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The SDK-side login of an account the account server logged in, and the logout; both end in the game's callback. */
public class AccountRequest {

    interface Api {
        @POST("gsdk/account/login")
        @FormUrlEncoded
        Call<UserInfoResponse> login(@AddCommonParam boolean useCommonArgs, @FieldMap Map<String, Object> params);

        @POST("gsdk/account/logout")
        @FormUrlEncoded
        Call<BaseResponse> logout(@AddCommonParam boolean useCommonArgs, @FieldMap Map<String, Object> params);
    }

    private final Map<String, Object> user;

    public AccountRequest() {
        this(new HashMap<>());
    }

    /** user: the account as the game gets it (userId, nickName, avatarUrl, token, userType, isBound, ...). */
    public AccountRequest(Map<String, Object> user) {
        this.user = user;
    }

    private static Api api() {
        return ServiceManager.get().getService(IRetrofitService.class)
                .createNewRetrofit("https://gsdk-api.example/").create(Api.class);
    }

    /** Logout: ends the SDK session of the current user. */
    public void logout(final Context context, Map<String, Object> params, final IAccountCallback<UserInfoResult> callback) {
        params.put("sdk_open_id", GameSdkConfig.getUniqueId());
        params.put("user_id", SessionStore.getUserId());
        api().logout(true, params).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                if (body != null && body.code == 0) {
                    new UserInfoConverter().updateHeaders(null);
                    PassportLoginManager.getInstance().setTTUserInfo(null);
                    SharedPrefUtil.putBoolean(LoginConstants.IS_AUTO_LOGIN, false, context);
                    callback.onSuccess(result(0, body.message, null));
                } else {
                    callback.onFailed(body != null ? result(body.code, body.message, null)
                            : result(-3000, "HTTP " + response.raw().getStatus(), null));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.onFailed(result(-3000, String.valueOf(t), null));
            }
        });
    }

    /** Login: the SDK server checks the account's token and opens the SDK session (the sdk open id). */
    public void login(LoginParams loginParams, final IAccountCallback<UserInfoResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", loginParams.getChannelId());
        params.put("user_type", loginParams.getUserType());
        params.put("data", loginParams.getData());
        if (loginParams.isQuote()) {
            params.put("is_quote", 1);
        }
        api().login(true, params).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                UserInfoResponse body = response.body();
                if (body != null && body.code == 0 && body.data != null) {
                    GameSdkConfig.setUniqueId(body.data.sdkOpenId);
                    if (PassportLoginManager.getInstance().getTTUserInfo() != null) {
                        PassportLoginManager.getInstance().getTTUserInfo().setSdkOpenId(body.data.sdkOpenId);
                    }
                    callback.onSuccess(result(0, body.message, toExtraData()));
                } else {
                    callback.onFailed(body != null ? result(body.code, body.message, null)
                            : result(-3000, "HTTP " + response.raw().getStatus(), null));
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                callback.onFailed(result(-3000, String.valueOf(t), null));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private ExtraData toExtraData() {
        ExtraData data = new ExtraData();
        data.setUserId((Long) user.get("userId"));
        data.setNickname((String) user.get("nickName"));
        data.setAvatarUrl((String) user.get("avatarUrl"));
        data.setToken((String) user.get("token"));
        data.setUserType((Integer) user.get("userType"));
        data.setBound((Boolean) user.get("isBound"));
        data.setLoginTime((Long) user.get("loginTime"));
        data.setHasPwd((Boolean) user.get("hasPwd"));
        data.setI18nBindData((List<ExtraBindData>) user.get("i18n_bind_infos"));
        return data;
    }

    private static UserInfoResult result(int code, String message, ExtraData data) {
        UserInfoResult result = new UserInfoResult();
        result.code = code;
        result.message = message;
        result.data = data;
        return result;
    }
}
