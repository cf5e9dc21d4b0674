/*
 * Posts to the configured mobile-check path and reports whether the backend considers the device
 * verified. The success and failure hooks write into one VerificationResult owned by the task, and
 * buildResult reads it afterward, so it relies on a hook having run first. Outgoing events are
 * cast and forwarded to a typed overload for subclasses.
 */
package account.toutiao;

import android.content.Context;

import org.json.JSONObject;

public class DeviceVerifier extends ApiTask {
    private VerificationResult state;

    private DeviceVerifier(Context context, ApiRequest request, VerificationResult state, MobileCheckCallback callback) {
        super(context, request, callback);
        this.state = state;
    }

    /**
     * Each call creates a fresh state object, so one task's outcome never carries into another.
     */
    public static DeviceVerifier verifyDevice(Context context, MobileCheckCallback callback) {
        VerificationResult state = new VerificationResult();
        ApiRequest request = new ApiRequest.RequestBuilder()
                .url(ApiConfig.config.getMobileCheckPath())
                .post();
        return new DeviceVerifier(context, request, state, callback);
    }

    /**
     * Builds the verification result based on the local state filled from the backend response.
     * @return outcome of the verification.
     */
    protected MobileCheckResponse buildResult(boolean success, RequestResult resp) {
        MobileCheckResponse result = new MobileCheckResponse(success, 1014);
        if (result.success) {
            // A success reports only the flag; a failure reports only the error code and message.
            result.setVerified(state.isVerified);
        } else {
            result.errorCode = state.mError;
            result.errorMsg = state.mErrorMsg;
        }
        return result;
    }

    @Override
    protected void onFail(JSONObject json, JSONObject error) {
        ErrorHandler.apiError(state, json, error);
    }

    @Override
    protected void onSuccess(JSONObject json, JSONObject resp) throws Exception {
        if (resp != null) {
            // A missing verified key counts as false; a null resp leaves the flag at its default
            // false.
            state.isVerified = resp.optBoolean("verified", false);
        }
    }

    public void onSendEvent(MobileCheckResponse event) {
        // override this in sub classes to handle the event
    }

    @Override
    public void onSendEvent(ApiEvent result) {
        // The cast expects the MobileCheckResponse built by buildResult; any other ApiEvent type
        // would throw ClassCastException.
        onSendEvent((MobileCheckResponse) result);
    }

    @Override
    protected ApiEvent createErrorEvent(boolean success, RequestResult resp) {
        return buildResult(success, resp);
    }

    public static class VerificationResult extends BaseApiState {

        // Flag indicating if the device is verified
        boolean isVerified;
    }
}
