package account.toutiao;

/** The outcome of one passport request. */
public class ApiEvent {
    public boolean success;
    public int errorCode;
    public String errorMsg;

    public ApiEvent(boolean success, int type) {
        this.success = success;
    }
}
