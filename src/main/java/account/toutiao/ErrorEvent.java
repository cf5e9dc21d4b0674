package account.toutiao;

/** The outcome of a request together with the data it produced. */
public class ErrorEvent<T> extends ApiEvent {
    public final T data;

    public ErrorEvent(boolean success, int type, T data) {
        super(success, type);
        this.data = data;
        if (data instanceof BaseApiState && !success) {
            errorCode = ((BaseApiState) data).mError;
            errorMsg = ((BaseApiState) data).mErrorMsg;
        }
    }
}
