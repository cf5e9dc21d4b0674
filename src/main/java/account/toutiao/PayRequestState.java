package account.toutiao;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

/** One pay as it goes through the steps. */
public class PayRequestState {
    private enum Status { Created, Running, Succeeded, Failed, Canceled }

    private final PipoRequest pipoRequest;
    private String productId;
    private String orderId;
    private String userId;
    private PurchaseRecord purchase;
    private SkuDetailsRecord skuDetails;
    private PayMonitorSession payMonitor;
    private Activity activity;
    private BillingManager billingManager;
    private Runnable releaseTask;
    private boolean consumed;
    private volatile Status status = Status.Created;

    public PayRequestState(PipoRequest pipoRequest) {
        this.pipoRequest = pipoRequest;
        this.userId = pipoRequest.getMerchantUserId();
        if (!TextUtils.isEmpty(pipoRequest.getBizContent())) {
            try {
                JSONObject biz = new JSONObject(pipoRequest.getBizContent());
                orderId = biz.optString("order_id");
                productId = new JSONObject(biz.optString("goods_detail", "{}")).optString("product_id");
            } catch (Exception e) {
                Logger.w(PipoPayConstants.TAG, "bad biz_content: " + e.getMessage());
            }
        }
    }

    public PipoRequest getPipoRequest() {
        return pipoRequest;
    }

    public String getProductId() {
        return productId;
    }

    public PayRequestState setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayRequestState setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public PayRequestState setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public PurchaseRecord getPurchase() {
        return purchase;
    }

    public PayRequestState setPurchase(PurchaseRecord purchase) {
        this.purchase = purchase;
        return this;
    }

    public PayRequestState setSkuDetails(SkuDetailsRecord skuDetails) {
        this.skuDetails = skuDetails;
        return this;
    }

    public PayMonitorSession getPipoPayMonitor() {
        return payMonitor;
    }

    public void setPipoPayMonitor(PayMonitorSession payMonitor) {
        this.payMonitor = payMonitor;
    }

    Activity getActivity() {
        return activity;
    }

    BillingManager getBillingManager() {
        return billingManager;
    }

    void setBilling(Activity activity, BillingManager billingManager) {
        this.activity = activity;
        this.billingManager = billingManager;
    }

    /** The work in flight (an upload, a poll) that cancel() stops. */
    void setReleaseTask(Runnable releaseTask) {
        this.releaseTask = releaseTask;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed() {
        consumed = true;
    }

    public void execute() {
        status = Status.Running;
    }

    void finish(boolean success) {
        status = success ? Status.Succeeded : Status.Failed;
    }

    public void cancel() {
        status = Status.Canceled;
        if (releaseTask != null) {
            releaseTask.run();
        }
        activity = null;
    }

    public boolean isFinished() {
        return status == Status.Succeeded || status == Status.Failed || status == Status.Canceled;
    }

    public boolean isSuccess() {
        return status == Status.Succeeded;
    }

    PayFailureInfo toPayInfo() {
        return new PayFailureInfo().setProductId(productId).setOrderId(orderId).setUserId(userId);
    }
}
