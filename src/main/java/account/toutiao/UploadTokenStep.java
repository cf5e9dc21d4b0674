package account.toutiao;

import com.bytedance.android.pipopay.impl.net.entity.ResponseEntity;

/** Hands the Google Play purchase (token, data, signature) to the pay server for the order. */
public class UploadTokenStep extends PayState {

    public UploadTokenStep(PayCoordinator coordinator, PayStore payStore, PayCallbackNotifier notifier, PipoEventListener eventListener) {
        super(coordinator, payStore, notifier, eventListener);
    }

    @Override
    public PayStep getNextStep() {
        return PayStep.QueryOrder;
    }

    @Override
    protected void run(PayRequestState state) {
        UploadTokenMonitor monitor = new UploadTokenMonitor(state.getProductId(), state.getOrderId(), state.getPipoRequest().getDeviceId());
        monitor.beginMonitorUploadToken();
        TokenUploader uploader = new TokenUploader(state.getPipoRequest().getMerchantId(),
                new PayConfig(state.getOrderId(), state.getUserId(), state.getPurchase()));
        state.setReleaseTask(uploader::release);
        uploader.uploadTokenInfo(new ResultCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity result) {
                monitor.endMonitorUploadTokenWithSuccess();
                moveOn(state);
            }

            @Override
            public void onFailed(int code, String message) {
                monitor.endMonitorUploadTokenWithFail(code, message);
                fail(state, 206, "upload token failed: " + code + ", " + message);
            }
        });
    }
}
