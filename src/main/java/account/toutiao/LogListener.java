package account.toutiao;

public interface LogListener {
    void onLog(int level, String tag, String message);
}
