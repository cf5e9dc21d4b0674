package account.toutiao;

import android.content.Context;

import account.main.SdkSettings;

import org.json.JSONObject;

public class AccountApiFactory {
    private static SdkSettings settings;

    public static BDAccountApi createBDAccountApi(Context context) {
        return new BDAccountApi(context);
    }

    /** The passport settings; the first call also asks the server for the current ones. */
    public static synchronized SdkSettings getSettingsInstance(Context context) {
        if (settings == null) {
            final SdkSettings created = new SdkSettings(context);
            settings = created;
            new ApiTask<ApiEvent>(context, new ApiRequest.RequestBuilder().url(ApiConfig.config.url("/passport/app/settings/")).get(), null) {
                @Override
                protected void onSuccess(JSONObject json, JSONObject data) {
                    if (data != null) {
                        created.update(data);
                    }
                }

                @Override
                protected void onFail(JSONObject json, JSONObject data) {
                }

                @Override
                protected ApiEvent createErrorEvent(boolean success, RequestResult result) {
                    return new ApiEvent(success, 0);
                }

                @Override
                public void onSendEvent(ApiEvent event) {
                }
            }.start();
        }
        return settings;
    }
}
