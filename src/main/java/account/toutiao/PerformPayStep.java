package account.toutiao;

/** Pays the order on Google Play: the purchase carries the user, order and merchant in its payload. */
public class PerformPayStep extends PayState {
    /** The user left the Google Play purchase without paying. */
    public static final int USER_CANCELED = 203;

    public PerformPayStep(PayCoordinator coordinator, PayStore payStore, PayCallbackNotifier notifier, PipoEventListener eventListener) {
        super(coordinator, payStore, notifier, eventListener);
    }

    @Override
    public PayStep getNextStep() {
        return PayStep.UploadToken;
    }

    @Override
    protected void run(PayRequestState state) {
        GooglePayMonitor monitor = new GooglePayMonitor(state.getProductId(), state.getOrderId(), state.getPipoRequest().getDeviceId());
        monitor.beginMonitorGooglePay();
        String payload = PayloadParser.toPayload(state.getUserId(), state.getOrderId(), state.getPipoRequest().getMerchantId());
        state.getBillingManager().initiatePurchaseFlow(state.getActivity(), state.getProductId(), payload,
                state.getPipoRequest().isSubscription(), (result, purchase, skuDetails) -> {
                    if (result.getResultCode() == 0 && purchase != null) {
                        if (purchase.getPurchaseState() != 1) {
                            Logger.i("{PipoPay}", "purchase of %s is pending.", state.getProductId());
                            return;
                        }
                        monitor.endMonitorGooglePayWithSuccess();
                        state.setPurchase(purchase).setSkuDetails(skuDetails);
                        moveOn(state);
                    } else if (result.getResultCode() == 1) {
                        monitor.endMonitorGooglePayWithCancel();
                        fail(state, USER_CANCELED, "user canceled the Google Play purchase.");
                    } else {
                        monitor.endMonitorGooglePayWithFail(result.getResultCode(), result.getResultMessage());
                        fail(state, 205, "Google Play purchase failed: " + result);
                    }
                });
    }
}
