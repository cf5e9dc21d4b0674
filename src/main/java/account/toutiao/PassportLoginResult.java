package account.toutiao;

import account.main.PlatformAuthError;

/** The outcome of a passport login or bind: the user, or the error (and, for a binding held by another user, the tips and auth token). */
public class PassportLoginResult extends ApiEvent {
    /** The third-party account is bound to another passport user. */
    public static final int BIND_EXIST = 1030;
    public int subErrorCode;
    public String subErrorMsg;
    public PassportUserBase userInfo;
    public String errorTip;
    public String confirmTip;
    public String authToken;

    public PassportLoginResult(boolean success, int type) {
        super(success, type);
    }

    public boolean isBindExist() {
        return errorCode == BIND_EXIST;
    }

    /** A sign-in that failed (or was cancelled) before the passport server was asked. */
    static PassportLoginResult failed(PlatformAuthError error) {
        PassportLoginResult result = new PassportLoginResult(false, 0);
        result.errorCode = (int) NumberUtils.parseLong(error.errorCode, -1L);
        result.errorMsg = error.errorMessage;
        return result;
    }
}
