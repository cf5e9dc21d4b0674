/*
 * Polls the server for an order's state after a purchase, retrying with growing delays until the
 * state is final or the retry budget runs out. queryOrderState stores the caller's callback and
 * sends the first query, and each query runs an OrderStateQueryTask whose result comes back
 * through queryCallback. queryCallback sends one-time orders and subscriptions to separate
 * handlers. A non-final state schedules another sendQuery through PollHandler on the main looper,
 * so retryCount, callback and queryTask are shared across these calls. OrderMonitor is told when
 * each query and the whole poll begin and end.
 */
package account.toutiao;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.android.pipopay.impl.net.entity.OrderStateResponseEntity;
import com.bytedance.android.pipopay.impl.net.entity.ResponseEntity;
import com.bytedance.android.pipopay.impl.net.entity.SubscriptionOrderStateResponseEntity;

/**
 * 根据orderId向服务端查询订单状态，后续无需轮询订单的话，请调用{@link #release()}方法。
 *
 */
public class OrderStatePoller {

    /**
     * Default retry budget. Because sendQuery gives up only when retryCount exceeds it, eight
     * allows nine queries in total.
     */
    private static final int MAX_RETRY = 8;

    private OrderStateQueryTask queryTask;

    /**
     * Turns each MSG_QUERY message into the owner's next sendQuery, which is how delayed retries
     * are carried out.
     */
    static class PollHandler extends Handler {

        private static final int MSG_QUERY = 1;

        private OrderStatePoller owner;

        public PollHandler(OrderStatePoller owner) {
            // Bound to the main looper, so delayed retries run on the main thread whichever thread
            // built the poller.
            super(Looper.getMainLooper());
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_QUERY:
                    owner.sendQuery();
                    break;
            }
        }
    }

    /**
     * Counts scheduled retries. It is incremented just before each delayed retry is posted and
     * reset to zero only by release.
     */
    private int retryCount = 0;

    private int maxRetryCount = 0;

    private String productId;
    private String orderId;
    private String purchaseToken;
    /**
     * Set once in the constructor: true when purchaseToken is neither null nor empty. It is passed
     * with the token to every query task.
     */
    private boolean hasPurchaseToken;
    private String packageName;
    private ResultCallback<OrderResult> callback;
    private PollHandler pollHandler;

    private OrderMonitor orderMonitor;

    private String mDeviceId;

    public OrderStatePoller(String productId, String orderId, String packageName, String mDeviceId){
        this(productId,orderId,packageName, MAX_RETRY, mDeviceId);
    }

    public OrderStatePoller(String productId, String orderId, String packageName, String mDeviceId, String purchaseToken){
        this(productId,orderId,packageName, MAX_RETRY, mDeviceId, purchaseToken);
    }

    public OrderStatePoller(String productId, String orderId, String packageName, int maxRetryCount, String mDeviceId)
    {
        this(productId,orderId,packageName, maxRetryCount, mDeviceId, null);
    }

    /**
     * The other constructors delegate here, filling in MAX_RETRY and a null purchaseToken when
     * those are omitted.
     */
    public OrderStatePoller(String productId, String orderId, String packageName, int maxRetryCount, String mDeviceId, String purchaseToken) {
        this.productId = productId;
        this.orderId = orderId;
        this.packageName = packageName;
        this.mDeviceId = mDeviceId;
        this.maxRetryCount = maxRetryCount;
        pollHandler = new PollHandler(this);
        orderMonitor = new OrderMonitor(productId, orderId, mDeviceId);
        this.purchaseToken = purchaseToken;
        this.hasPurchaseToken = !TextUtils.isEmpty(this.purchaseToken);
    }

    /**
     * The callback stored here receives every later success or failure report. The first query is
     * sent immediately, using the current retryCount.
     */
    public void queryOrderState(ResultCallback<OrderResult> callback) {
        this.callback = callback;

        orderMonitor.beginMonitorFirstQueryOrder();

        sendQuery();
    }

    private void sendQuery() {
        // Cancels the previous task before starting another, so the poller holds at most one task
        // at a time.
        if(queryTask != null){
            queryTask.cancel();
        }
        // With maxRetryCount 8, attempts at counts 0 through 8 query the server. The attempt at
        // count 9 reports code 204 instead and schedules nothing more.
        if (retryCount > maxRetryCount) {
            Logger.i("{PipoPay}", "query order state retry count is to maxRetryCount.");
            if(callback!=null){
                //pipo服务端查询订单状态超时
                callback.onFailed(204, "google pay success, but query order state timeout.");
            }
            return;
        }else{
            Logger.i("{PipoPay}", "query order state, retry count:" + retryCount);
        }
        // Drops any still-pending delayed retry, so this query is not followed by a duplicate from
        // an earlier schedule.
        pollHandler.removeMessages(PollHandler.MSG_QUERY);

        orderMonitor.beginMonitorQueryOrderApi();

        queryTask = new OrderStateQueryTask(orderId, packageName, purchaseToken, hasPurchaseToken);
        queryTask.setOrderStateApiCallback(queryCallback);
        queryTask.execute();
    }

    /**
     * Any success that is not an OrderStateResponseEntity is cast to the subscription type. A
     * failure goes straight to the caller with no retry.
     */
    ResultCallback<ResponseEntity> queryCallback = new ResultCallback<ResponseEntity>() {
        @Override
        public void onSuccess(ResponseEntity response) {

            orderMonitor.endMonitorQueryOrderApiWithSuccess();

            if (response instanceof OrderStateResponseEntity) {
                handleOrderState((OrderStateResponseEntity) response);
            } else {
                handleSubscriptionState((SubscriptionOrderStateResponseEntity) response);
            }
        }

        @Override
        public void onFailed(int code, String msg) {

            orderMonitor.endMonitorQueryOrderApiWithFail(code, msg);

            // After release the callback is null, so the failure is only recorded by the monitor.
            if(callback==null){
                return;
            }

            callback.onFailed(code, msg);
        }
    };

    private void handleSubscriptionState(SubscriptionOrderStateResponseEntity entity) {
        if (callback == null) {
            return;
        }
        OrderState state;
        // Missing data is reported at once as code 204 with no retry.
        if (entity == null || entity.data == null){
            Logger.e("{PipoPay}", "entity == null or entity.data == null");
            callback.onFailed(204, "empty data");
            return;
        } else {
            // Subscription status 2, 4 or 6 counts as success and 3, 5 or 7 as failure. Any other
            // status schedules a retry.
            switch (entity.data.subsInfo.status) {
                case 2:
                case 4:
                case 6:
                    state = OrderState.Success;
                    break;
                case 5:
                    state = OrderState.Failed;
                    break;
                case 3:
                case 7:
                    state = OrderState.Failed;
                    break;
                default:
                    // The count is incremented before the delay is computed, so the first retry
                    // waits 1 second.
                    long delay = retryDelaySeconds(++retryCount);
                    Logger.d("{PipoPay}", "prepare delay " + delay + "s retry query order state.");
                    pollHandler.sendEmptyMessageDelayed(PollHandler.MSG_QUERY, delay * 1000);
                    return;
            }
            if (state == OrderState.Success) {
                orderMonitor.endMonitorQueryOrderTotalTime();

                callback.onSuccess(new OrderResult().setProductId(productId).setOrderId(orderId));
            }else{
                callback.onFailed(204, state.name());
            }
        }
    }

    private void handleOrderState(OrderStateResponseEntity entity) {
        if (callback == null) {
            return;
        }
        OrderState state;
        // Missing data is treated as Failed and ends polling instead of retrying.
        if (entity == null || entity.data == null) {
            Logger.e("{PipoPay}", "entity == null or entity.data == null");
            state = OrderState.Failed;
        } else {
            state = OrderState.from(entity.data.status);
            // Success, Failed, Closed and Expired are final. Every other state returned by
            // OrderState.from schedules another query.
            switch (state) {
                case Success:
                    break;
                case Failed:
                case Closed:
                case Expired:
                    break;
                default:
                    long delay = retryDelaySeconds(++retryCount);
                    Logger.d("{PipoPay}", "prepare delay " + delay + "s retry query order state.");
                    pollHandler.sendEmptyMessageDelayed(PollHandler.MSG_QUERY, delay * 1000);
                    return;
            }
        }
        // Only success ends the total-time measurement. Final failures report code 204 with the
        // state's name as the message.
        if (state == OrderState.Success) {
            orderMonitor.endMonitorQueryOrderTotalTime();

            callback.onSuccess(new OrderResult().setProductId(productId).setOrderId(orderId).setOrderState(state));
        }else{
            callback.onFailed(204, state.name());
        }
    }

    /**
     * Clearing the callback makes the handlers ignore later responses. Cancelling the task and
     * removing all handler messages stops further queries. Resetting the count gives a later
     * queryOrderState a full retry budget.
     */
    public void release() {

        callback = null;

        if(queryTask!=null){
            queryTask.cancel();
            queryTask = null;
        }

        pollHandler.removeCallbacksAndMessages(null);

        retryCount = 0;
    }

    /**
     * Clamps the retry number to the range 1 to 5 seconds: retry 0 gives 1, retry 3 gives 3, and
     * retry 8 gives 5.
     */
    private long retryDelaySeconds(int retry) {
        return Math.min(Math.max(retry, 1), 5);
    }
}
