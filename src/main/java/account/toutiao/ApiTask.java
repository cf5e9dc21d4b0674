package account.toutiao;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * One passport request, run by start() off the main thread (a BackgroundTask) through TTAccountSdk's PassportNetwork.
 * An answer whose message is "success" goes to onSuccess, any other (or none) to onFail; createErrorEvent makes the
 * outcome, which onSendEvent and the callback take on the main thread.
 */
public abstract class ApiTask<T extends ApiEvent> extends BackgroundTask<T> {
    private final ApiRequest request;
    private final ResponseCallback<T> callback;

    protected ApiTask(Context context, ApiRequest request, ResponseCallback<T> callback) {
        this.request = request;
        this.callback = callback;
    }

    public ApiTask<T> start() {
        execute();
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected T doInBackground() {
        PassportResponse response = null;
        JSONObject json = null;
        JSONObject data = null;
        boolean success = false;
        try {
            PassportNetwork network = TTAccountSdk.getConfig().getNetwork();
            if (request.post) {
                response = network.executePost(0, request.url, request.params, new ArrayList<PassportParam>());
            } else {
                Uri.Builder url = Uri.parse(request.url).buildUpon();
                for (Map.Entry<String, String> param : request.params.entrySet()) {
                    url.appendQueryParameter(param.getKey(), param.getValue());
                }
                response = network.executeGet(0, url.build().toString(), new ArrayList<PassportParam>());
            }
            json = new JSONObject(response.getBody());
            data = json.optJSONObject("data");
            if ("success".equals(json.optString("message"))) {
                onSuccess(json, data);
                success = true;
            }
        } catch (Exception e) {
            success = false;
        }
        if (!success) {
            onFail(json, data);
        }
        return (T) createErrorEvent(success, new RequestResult());
    }

    @Override
    protected void onPostExecute(T event) {
        onSendEvent(event);
        if (callback != null && !callback.isCanceled()) {
            callback.onResponse(event);
        }
    }

    protected abstract void onSuccess(JSONObject json, JSONObject data) throws Exception;

    protected abstract void onFail(JSONObject json, JSONObject data);

    protected abstract ApiEvent createErrorEvent(boolean success, RequestResult result);

    public abstract void onSendEvent(T event);
}
