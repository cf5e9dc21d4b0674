package account.toutiao;

import com.bytedance.android.pipopay.impl.net.entity.ResponseEntity;

import java.util.concurrent.Callable;

/** Reads a pay server answer into its entity and hands it on on the main thread, unless canceled. */
class EntityCallback<T extends ResponseEntity> implements ResponseCallback2 {
    private final Class<T> type;
    private final ResultCallback<? super T> callback;
    private final Callable<Boolean> canceled;

    EntityCallback(Class<T> type, ResultCallback<? super T> callback, Callable<Boolean> canceled) {
        this.type = type;
        this.callback = callback;
        this.canceled = canceled;
    }

    @Override
    public void onResponse(String body) {
        T entity;
        try {
            entity = ResponseEntity.parse(body, type);
        } catch (Exception e) {
            onFailed(-1, "bad response: " + e.getMessage());
            return;
        }
        if (entity.isSuccess()) {
            post(() -> callback.onSuccess(entity));
        } else {
            onFailed(entity.code, entity.message);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        post(() -> callback.onFailed(code, message));
    }

    private void post(Runnable runnable) {
        PayStore.getInstance().mainThread().execute(() -> {
            try {
                if (!canceled.call()) {
                    runnable.run();
                }
            } catch (Exception ignored) {
                // canceled.call() does not throw
            }
        });
    }
}
