package account.toutiao;

/** Takes the outcome of a passport request on the main thread, unless cancelled. */
public abstract class ResponseCallback<T extends ApiEvent> {
    private volatile boolean canceled;

    public void onResponse(T response) {
        if (response.success) {
            onSuccess(response);
        } else {
            onError(response, response.errorCode);
        }
    }

    public void onSuccess(T response) {
    }

    public void onError(T response, int error) {
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
