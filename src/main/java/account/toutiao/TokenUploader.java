/*
 * Uploads pay token info through an UploadTask and retries failures on the main thread with a
 * growing delay. uploadTokenInfo stores the caller callback and starts doUpload. Each failure runs
 * the onUploadFailed hook and then scheduleRetry, which posts MSG_RETRY to RetryHandler so that it
 * calls doUpload again after 1 to 5 seconds. Once maxRetryCount retries are used, the next failure
 * goes to the caller, while success goes to it right after onUploadSuccess. release drops the
 * callback, cancels the task and pending retries, and resets the count.
 */
package account.toutiao;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.android.pipopay.impl.net.entity.ResponseEntity;

/**
 * pay token upload task
 */
public class TokenUploader {
    /**
     * Eight retries allow up to nine attempts, with waits of 1+2+3+4+5+5+5+5 = 30 seconds between
     * them.
     */
    private static final int DEFAULT_MAX_RETRY = 8;

    private PayConfig requestConfig;
    private ResultCallback<ResponseEntity> callback;

    private RetryHandler retryHandler;
    private UploadTask uploadTask;

    private int maxRetryCount;
    private int retryCount = 0;
    private String appId;

    public TokenUploader(String appId, PayConfig requestConfig) {
        this.appId = appId;
        this.requestConfig = requestConfig;
        this.retryHandler = new RetryHandler(this);
        this.maxRetryCount = DEFAULT_MAX_RETRY;
    }

    /**
     * @param callback Upload result callback
     */
    public void uploadTokenInfo(final ResultCallback<ResponseEntity> callback) {
        this.callback = callback;
        this.doUpload();
    }

    /**
     * Release callback, cancel the upload task, stop the delay task.
     */
    public void release() {
        this.callback = null;
        if (null != this.uploadTask) {
            this.uploadTask.cancel();
            this.uploadTask = null;
        }
        this.retryHandler.removeCallbacksAndMessages(null);
        this.retryCount = 0;
    }

    protected void onBeforeUpload() {
    }

    protected void onUploadSuccess() {
    }

    protected void onUploadFailed(int errCode, String errMsg) {
    }


    /**
     * Reads the callback field at call time, so once release has nulled it, a success is no longer
     * passed on.
     */
    ResultCallback<ResponseEntity> innerCallback = new ResultCallback<ResponseEntity>() {

        @Override
        public void onSuccess(ResponseEntity entity) {
            onUploadSuccess();
            if (callback != null) {
                callback.onSuccess(entity);
            }
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            onUploadFailed(errCode, errMsg);
            scheduleRetry(errCode, errMsg);
        }
    };

    private void doUpload() {
        // Cancels the previous task before replacing it, so uploadTask only ever holds the newest
        // one.
        if (null != uploadTask) {
            uploadTask.cancel();
        }
        Logger.i("{PipoPay}", "begin upload token, retry count:" + this.retryCount);
        onBeforeUpload();
        // Drops a retry that is already queued, so a direct call does not lead to a second upload
        // later.
        retryHandler.removeMessages(RetryHandler.MSG_RETRY);
        uploadTask = new UploadTask(appId, this.requestConfig, innerCallback);
        uploadTask.execute();
    }

    private void scheduleRetry(int errCode, String errMsg) {
        final ResultCallback<ResponseEntity> callback = this.callback;
        // retryCount is reset only by release, so a later uploadTokenInfo on the same instance
        // continues from the earlier count.
        if (retryCount >= this.maxRetryCount) {
            Logger.i("{PipoPay}", "upload token retry count is to maxRetryCount.");
            if (callback != null) {
                callback.onFailed(errCode, errMsg);
            }
            return;
        }
        this.retryCount++;
        // For example, the third failure raises retryCount to 3 and waits 3 seconds before the
        // next attempt.
        long delayed = retryDelay(retryCount);
        Logger.d("{PipoPay}", "prepare delay " + delayed + "s retry upload token.");
        retryHandler.sendEmptyMessageDelayed(RetryHandler.MSG_RETRY, delayed * 1000L);
    }

    private long retryDelay(int retryCount) {
        // (1s -> .. -> 5s) (n>=5 -> 5s)
        return Math.min(Math.max(retryCount, 1), 5);
    }

    static class RetryHandler extends Handler {
        private static final int MSG_RETRY = 1;
        private TokenUploader owner;

        public RetryHandler(TokenUploader owner) {
            // Bound to the main looper, so every retried doUpload runs on the main thread.
            super(Looper.getMainLooper());
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RETRY: {
                    this.owner.doUpload();
                }
                break;
            }
        }
    }
}
