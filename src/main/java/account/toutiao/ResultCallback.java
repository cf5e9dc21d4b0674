package account.toutiao;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailed(int code, String message);
}
