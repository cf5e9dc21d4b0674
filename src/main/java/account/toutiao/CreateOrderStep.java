package account.toutiao;

import android.app.Activity;

import com.bytedance.android.pipopay.impl.net.entity.ResponseEntity;

import java.util.HashMap;
import java.util.Map;

/** Creates the order on the pay server from the request that the game's server signed. */
public class CreateOrderStep extends PayState {
    static final String URL = "https://pipo-api.example/pipo/v1/order/create";

    private final Activity activity;
    private final BillingManager billingManager;

    public CreateOrderStep(Activity activity, PayCoordinator coordinator, BillingManager billingManager, PayStore payStore,
                           PayCallbackNotifier notifier, PipoEventListener eventListener) {
        super(coordinator, payStore, notifier, eventListener);
        this.activity = activity;
        this.billingManager = billingManager;
    }

    @Override
    public PayStep getNextStep() {
        return PayStep.PerformPay;
    }

    @Override
    protected void run(PayRequestState state) {
        PipoRequest request = state.getPipoRequest();
        state.setBilling(activity, billingManager);
        CreateOrderMonitor monitor = new CreateOrderMonitor(state.getProductId(), state.getOrderId(), request.getDeviceId());
        monitor.beginMonitorCreateOrder();
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", request.getMerchantId());
        params.put("biz_content", request.getBizContent());
        params.put("sign", request.getSign());
        params.put("timestamp", String.valueOf(request.getTimestamp()));
        params.put("merchant_user_id", String.valueOf(request.getMerchantUserId()));
        params.put("is_subscription", String.valueOf(request.isSubscription()));
        PipoHttpClientHolder.post(URL, params, new EntityCallback<>(ResponseEntity.class, new ResultCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity result) {
                monitor.endMonitorCreateOrderWithSuccess();
                LocalPayloadStore.savePayload(coordinator.getContext(), state.getProductId(), state.getUserId(),
                        state.getOrderId(), request.getMerchantId());
                moveOn(state);
            }

            @Override
            public void onFailed(int code, String message) {
                monitor.endMonitorCreateOrderWithFail(code, message);
                fail(state, 202, "create order failed: " + code + ", " + message);
            }
        }, state::isFinished));
    }
}
