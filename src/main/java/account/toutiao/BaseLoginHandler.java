package account.toutiao;

import account.main.PlatformAuthError;

import timber.log.Timber;

/** What the mobile quick-login handlers share: turning a failed answer into a PlatformAuthError. */
public abstract class BaseLoginHandler {
    protected void handleError(PlatformAuthError error) {
        Timber.tag("passport").w("sign-in failed: %s %s", error.errorCode, error.errorMessage);
    }

    protected PlatformAuthError getLoginErrorResponse(SmsLoginResponse response, String from) {
        return new PlatformAuthError(response.errorCode, response.errorMsg);
    }

    protected PlatformAuthError getForceBindErrorResponse(ErrorEvent<BindResponse> event, String from) {
        return new PlatformAuthError(event.errorCode, event.errorMsg);
    }
}
