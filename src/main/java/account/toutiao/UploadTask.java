package account.toutiao;

import com.bytedance.android.pipopay.impl.net.entity.ResponseEntity;

import java.util.HashMap;
import java.util.Map;

/** One upload of a purchase token to the pay server; the answer comes back on the main thread. */
public class UploadTask {
    static final String URL = "https://pipo-api.example/pipo/v1/token/upload";

    private final String appId;
    private final PayConfig config;
    private final ResultCallback<ResponseEntity> callback;
    private volatile boolean canceled;

    public UploadTask(String appId, PayConfig config, ResultCallback<ResponseEntity> callback) {
        this.appId = appId;
        this.config = config;
        this.callback = callback;
    }

    public void execute() {
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", appId);
        params.put("order_id", config.orderId);
        params.put("user_id", config.userId);
        params.put("product_id", config.purchase.getSku());
        params.put("purchase_token", config.purchase.getPurchaseToken());
        params.put("purchase_data", config.purchase.getOriginalJson());
        params.put("signature", config.purchase.getSignature());
        params.put("is_subscription", String.valueOf(config.purchase.isSubscription()));
        PipoHttpClientHolder.post(URL, params, new EntityCallback<>(ResponseEntity.class, callback, () -> canceled));
    }

    public void cancel() {
        canceled = true;
    }
}
