package account.toutiao;

public interface ResponseCallback2 {
    void onResponse(String body);

    void onFailed(int code, String message);
}
