/*
 * Supplies the passport layer with its host settings and a PassportNetwork that performs its HTTP
 * calls. The settings are the app id from SdkCoreData, a fixed host, the application context, and
 * fixed flags: secure captcha off, multi login on, login info not saved. Each GET or POST builds a
 * new Retrofit with the request's urlPattern as base URL and runs an AuthorizeApi call
 * synchronously. Parameters are converted from PassportParam to NameValuePair on the way out. The
 * Response is converted back into a PassportResponse on the way in.
 */
package account.toutiao;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.api.AuthorizeApi;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import account.main.NameValuePair;
import account.main.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountNetworkConfig implements PassportHostConfig {

    private Context appContext;
    public AccountNetworkConfig(Context appContext){
        this.appContext = appContext;
    }

    @Override
    public boolean isSecureCaptchaEnabled() {
        return false;
    }

    @Override
    public String getAppId() {
        // Read from the SDK config on every call rather than cached, so it reflects the config
        // current at call time.
        return SdkCoreData.getInstance().getConfig().appId;
    }

    @Override
    public String getHost() {
        return "api.gamesdk.example";
    }

    @Override
    public Context getApplicationContext() {
        return appContext;
    }

    @Override
    public PassportNetwork getNetwork() {
        return new PassportNetwork() {
            @Override
            public PassportResponse executeGet(int urlTemplate, String urlPattern, List<PassportParam> params) throws Exception {

                // urlPattern is used both as the Retrofit base URL and as the request argument.
                // execute() blocks the calling thread, and any exception it throws propagates to
                // the caller.
                Call<String> call = ServiceManager.get().getService(IRetrofitService.class)
                        .createNewRetrofit(urlPattern).create(AuthorizeApi.class)
                        .ttAccountWithPassportGet(true, urlPattern, null, toPassportParams(params), null);
                return convertResponse(call.execute());
            }

            @Override
            public PassportResponse executePost(int urlTemplate, String urlPattern, Map<String, String> params, List<PassportParam> passportParams) throws Exception {
                // The converted passportParams and the raw params map are both handed to the POST
                // call; this method does not merge them.
                Call<String> call = ServiceManager.get().getService(IRetrofitService.class)
                        .createNewRetrofit(urlPattern).create(AuthorizeApi.class)
                        .ttAccountWithPassportPost(true, urlPattern, toPassportParams(passportParams), params);
                return convertResponse(call.execute());
            }

            @Override
            public int checkResponseException(Context context, Throwable throwable) {
                // Reports 0 for every throwable and never inspects it.
                return 0;
            }
        };
    }

    /**
     * account support multi login, default support
     */
    @Override
    public boolean isSupportMultiLogin() {
        return true;
    }


    @Override
    public boolean isSaveLoginInfo() {
        return false;
    }


    /**
     * Copies the name/value pairs in their original order, and an empty list gives an empty
     * result. A null list throws NullPointerException at size().
     */
    private List<NameValuePair> toPassportParams(List<PassportParam> params){
        List<NameValuePair> result = new ArrayList<>();
        for (int i =0;i<params.size();i++){
            result.add(new NameValuePair(params.get(i).getName(),params.get(i).getValue()));
        }
        return result;
    }

    /**
     * Turns a Response<String> into a PassportResponse, or returns null when the response itself
     * is null.
     */
    private PassportResponse convertResponse(Response<String> apiResponse){
        if (apiResponse != null){
            String url = "";
            // The empty url and status -1 are kept when raw() is null, so callers see status -1
            // rather than an exception.
            int status = -1;
            if (apiResponse.raw() != null){
                url = apiResponse.raw().getUrl();
                status = apiResponse.raw().getStatus();
            }
            List<Header>headers = new ArrayList<>();
            List<NameValuePair>apiResponseHeaders = apiResponse.headers();
            // Null header entries are skipped. Each remaining entry becomes a PassportParam, which
            // this list also accepts as a Header.
            if (apiResponseHeaders != null&&apiResponseHeaders.size()>0){
                for (NameValuePair nameValuePair : apiResponseHeaders) {
                    if (nameValuePair != null) {
                        PassportParam passportParam = new PassportParam(nameValuePair.getName(), nameValuePair.getValue());
                        headers.add(passportParam);
                    }
                }
            }
            // The body is passed through as returned, including null.
            return new PassportResponse(url,status,headers,apiResponse.body());
        }
        return null;
    }

}
