/*
 * Runs a subclass's doInBackground off the main thread, then posts the result to the main looper's
 * Handler so that onPostExecute runs on the main thread.
 */
package account.toutiao;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行任务，并在主线程回调结果
 *
 * @param <T> 任务结果类型
 */
public abstract class BackgroundTask<T> {

    /**
     * A single thread is shared by all instances, so tasks run one at a time in submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 核心方法，用来定义耗时的操作
    protected abstract T doInBackground();

    // 在主线程接收结果
    protected void onPostExecute(T result) {
    }

    public final void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, the exception is printed and that task's onPostExecute
                // is never called.
                try {
                    final T result = doInBackground();
                    deliverResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 切换到主线程传递结果
    private void deliverResult(final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BackgroundTask.this.onPostExecute(result);
            }
        });
    }
}
