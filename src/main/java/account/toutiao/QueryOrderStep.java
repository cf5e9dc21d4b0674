package account.toutiao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * With the token on the pay server, consumes the Google Play purchase and polls the order's state until the
 * server has settled it. The order is kept on the device meanwhile, so that a poll cut short resumes at start.
 */
public class QueryOrderStep extends PayState {
    private final BillingManager billingManager;

    public QueryOrderStep(PayCoordinator coordinator, BillingManager billingManager, PayStore payStore,
                          PayCallbackNotifier notifier, PipoEventListener eventListener) {
        super(coordinator, payStore, notifier, eventListener);
        this.billingManager = billingManager;
    }

    @Override
    public PayStep getNextStep() {
        return PayStep.Done;
    }

    @Override
    protected void run(PayRequestState state) {
        PipoRequest request = state.getPipoRequest();
        keepOrder(state);
        PurchaseRecord purchase = state.getPurchase();
        if (purchase != null && !state.isConsumed()) {
            consume(state, purchase);
        }
        String packageName = coordinator.getContext().getPackageName();
        OrderStatePoller poller = request.isSubscription() && purchase != null
                ? new OrderStatePoller(state.getProductId(), state.getOrderId(), packageName, request.getDeviceId(), purchase.getPurchaseToken())
                : new OrderStatePoller(state.getProductId(), state.getOrderId(), packageName, request.getDeviceId());
        state.setReleaseTask(poller::release);
        poller.queryOrderState(new ResultCallback<OrderResult>() {
            @Override
            public void onSuccess(OrderResult result) {
                LocalPayloadStore.removeQueryOrderParams(coordinator.getContext(), state.getOrderId());
                succeed(state);
            }

            @Override
            public void onFailed(int code, String message) {
                LocalPayloadStore.removeQueryOrderParams(coordinator.getContext(), state.getOrderId());
                fail(state, code, message);
            }
        });
    }

    private void keepOrder(PayRequestState state) {
        try {
            JSONObject params = new JSONObject()
                    .put("sku_id", state.getProductId())
                    .put("merchant_id", state.getPipoRequest().getMerchantId())
                    .put("user_id", state.getUserId())
                    .put("is_subscription", state.getPipoRequest().isSubscription());
            LocalPayloadStore.saveQueryOrderParams(coordinator.getContext(), state.getOrderId(), params);
        } catch (JSONException e) {
            Logger.e("{PipoPay}", "cannot keep order " + state.getOrderId());
        }
    }

    private void consume(PayRequestState state, PurchaseRecord purchase) {
        ConsumeProductMonitor monitor = new ConsumeProductMonitor(state.getProductId(), state.getOrderId(), state.getPipoRequest().getDeviceId());
        monitor.beginMonitorConsumeProduct();
        billingManager.consumeAsync(purchase.isSubscription(), purchase.getPurchaseToken(), (result, record) -> {
            if (result.getResultCode() == 0) {
                state.setConsumed();
                monitor.endMonitorConsumeProductWithSuccess();
            } else {
                monitor.endMonitorConsumeProductWithFail(result.getResultCode(), result.getResultMessage());
            }
        });
    }
}
