/*
 * Delivers payment results and product or subscription query results to a PayListener on the
 * Android main thread. Each public notify method checks the current thread: on the main thread it
 * dispatches at once, and otherwise it posts the same dispatch to PayStore's main-thread executor.
 * Dispatch methods read the listener when they run, so once release() clears it, queued and later
 * callbacks are dropped. Query successes are reported with code 0.
 */
package account.toutiao;

import android.os.Looper;

import java.util.List;

public class PayCallbackNotifier {

    /**
     * Set to null by release(); read only by the dispatch methods, which run on the main thread.
     */
    private PayListener listener;
    private PayStore executors;

    public PayCallbackNotifier(PayListener listener, PayStore executors) {
        this.executors = executors;
        this.listener = listener;
    }

    /**
     * On the main thread the listener is called before this method returns; from any other thread
     * it is called later, after the posted task runs.
     */
    public void notifyPayCallback(PayResult result, PayFailureInfo failureInfo) {
        if (isMainThread()) {
            dispatchPayCallback(result, failureInfo);
        } else {
            executors.mainThread().execute(() ->
                    dispatchPayCallback(result, failureInfo));
        }
    }

    public void notifyPayFailed(int errCode, String errMsg, PayFailureInfo failureInfo) {
        // The result is built before the thread check, so both branches deliver the same object.
        PayResult payResult = new PayResult(errCode, errMsg);
        if (isMainThread()) {
            dispatchPayCallback(payResult, failureInfo);
        } else {
            executors.mainThread().execute(() ->
                    dispatchPayCallback(payResult, failureInfo));
        }
    }

    public void notifyQueryProductDetailsSuccess(List<ProductDetails> detailsList) {
        if (isMainThread()) {
            dispatchQuerySuccess(detailsList);
        } else {
            executors.mainThread().execute(() ->
                    dispatchQuerySuccess(detailsList));
        }
    }

    public void notifyQueryProductDetailsFailed(int errCode, String errMsg, List<ProductDetails> detailsList) {
        if (isMainThread()) {
            dispatchQueryFailure(errCode, errMsg, detailsList);
        } else {
            executors.mainThread().execute(() ->
                    dispatchQueryFailure(errCode, errMsg, detailsList));
        }
    }

    public void notifyQuerySubscriptionDetailsSuccess(List<SubscriptionDetails> detailsList) {
        if (isMainThread()) {
            dispatchSubscriptionSuccess(detailsList);
        } else {
            executors.mainThread().execute(() ->
                    dispatchSubscriptionSuccess(detailsList));
        }
    }

    public void notifyQuerySubscriptionDetailsFailed(int errCode, String errMsg, List<SubscriptionDetails> detailsList) {
        if (isMainThread()) {
            dispatchSubscriptionFailure(errCode, errMsg, detailsList);
        } else {
            executors.mainThread().execute(() ->
                    dispatchSubscriptionFailure(errCode, errMsg, detailsList));
        }
    }

    public void notifyExtraPayCallback(PayResult result, PayFailureInfo failureInfo) {
        if (isMainThread()) {
            dispatchExtraPayCallback(result, failureInfo);
        } else {
            executors.mainThread().execute(() ->
                    dispatchExtraPayCallback(result, failureInfo));
        }
    }

    /**
     * Callbacks already posted but not yet run will find a null listener and do nothing.
     */
    public void release() {
        listener = null;
    }

    private void dispatchPayCallback(PayResult result, PayFailureInfo failureInfo) {
        // Copying the field into a local means the null check and the call use the same reference,
        // even if release() runs in between.
        PayListener listener = this.listener;
        if (listener != null) {
            listener.onPayCallback(result, failureInfo);
        }
    }

    private void dispatchQuerySuccess(List<ProductDetails> detailsList) {
        PayListener listener = this.listener;
        if (listener != null) {
            // Success always reports code 0 with a fixed message, whatever the list holds.
            listener.onQueryCallback(
                    new PayResult(0, "query success."),
                    detailsList);
        }
    }

    private void dispatchQueryFailure(int errorCode, String errMsg, List<ProductDetails> detailsList) {
        PayListener listener = this.listener;
        if (listener != null) {
            listener.onQueryCallback(new PayResult(errorCode, errMsg), detailsList);
        }
    }

    private void dispatchSubscriptionSuccess(List<SubscriptionDetails> detailsList) {
        PayListener listener = this.listener;
        if (listener != null) {
            listener.onQuerySubscriptionCallback(
                    new PayResult(0, "query success."),
                    detailsList);
        }
    }

    private void dispatchSubscriptionFailure(int errorCode, String errMsg,
                                             List<SubscriptionDetails> detailsList) {
        PayListener listener = this.listener;
        if (listener != null) {
            listener.onQuerySubscriptionCallback(new PayResult(errorCode, errMsg), detailsList);
        }
    }

    private void dispatchExtraPayCallback(PayResult result, PayFailureInfo failureInfo) {
        PayListener listener = this.listener;
        if (listener != null) {
            listener.onExtraPayCallback(result, failureInfo);
        }
    }

    /**
     * True only on the thread that owns the main Looper.
     */
    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
