package account.main;

/** Why a platform sign-in failed; cancelled when the user backed out. */
public class PlatformAuthError {
    public String errorCode;
    public String errorMessage;
    public boolean cancelled;

    public PlatformAuthError() {
    }

    public PlatformAuthError(boolean cancelled) {
        this.cancelled = cancelled;
        this.errorMessage = "cancelled";
    }

    public PlatformAuthError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public PlatformAuthError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public PlatformAuthError(int errorCode, String errorMessage) {
        this(String.valueOf(errorCode), errorMessage);
    }
}
