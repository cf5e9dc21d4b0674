package account.toutiao;

import android.text.TextUtils;

/** Starts a pay: the request must name the merchant, the order and the product. */
public class PayStartStep extends PayState {

    public PayStartStep(PayCoordinator coordinator, PayStore payStore, PayCallbackNotifier notifier, PipoEventListener eventListener) {
        super(coordinator, payStore, notifier, eventListener);
    }

    @Override
    public PayStep getNextStep() {
        return PayStep.CreateOrder;
    }

    @Override
    protected void run(PayRequestState state) {
        state.execute();
        if (TextUtils.isEmpty(state.getPipoRequest().getMerchantId()) || TextUtils.isEmpty(state.getOrderId())
                || TextUtils.isEmpty(state.getProductId())) {
            fail(state, 201, "pay request lacks merchant id, order id or product id.");
            return;
        }
        moveOn(state);
    }
}
