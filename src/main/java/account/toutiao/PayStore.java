/*
 * Process-wide holder of three executors, reached through getInstance. One is a single thread for
 * disk work, one is a fixed pool of THREAD_COUNT threads for network work, and one posts tasks to
 * the Android main looper.
 */
package account.toutiao;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 负责资源管理，获取所用的线程池
 */
public class PayStore {
    private final Executor diskExecutor;
    private final Executor networkExecutor;
    private final Executor mainExecutor;

    private static final PayStore INSTANCE = new PayStore();

    private PayStore(Executor diskExecutor, Executor networkExecutor, Executor mainExecutor) {
        this.diskExecutor = diskExecutor;
        this.networkExecutor = networkExecutor;
        this.mainExecutor = mainExecutor;
    }

    private PayStore() {
        // Default wiring: disk tasks run one at a time in the order they were submitted, and
        // network tasks share three threads.
        this(Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(THREAD_COUNT),
                new MainThreadExecutor());
    }

    public static PayStore getInstance() {
        return INSTANCE;
    }

    public Executor diskIO() {
        return diskExecutor;
    }

    public Executor networkIO() {
        return networkExecutor;
    }

    public Executor mainThread() {
        return mainExecutor;
    }

    /**
     * Read by the constructor through INSTANCE even though it is declared later. As a compile-time
     * constant it already holds 3 at that point.
     */
    private static final int THREAD_COUNT = 3;

    static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {}

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }
}
