package account.toutiao;

/** What a passport request has read so far: the server's error code and message when it failed. */
public class BaseApiState {
    public int mError;
    public String mErrorMsg;
}
