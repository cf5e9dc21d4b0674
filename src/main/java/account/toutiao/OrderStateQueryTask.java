package account.toutiao;

import android.net.Uri;

import com.bytedance.android.pipopay.impl.net.entity.OrderStateResponseEntity;
import com.bytedance.android.pipopay.impl.net.entity.ResponseEntity;
import com.bytedance.android.pipopay.impl.net.entity.SubscriptionOrderStateResponseEntity;

/** One query of an order's state (or, with a purchase token, a subscription's) on the pay server. */
public class OrderStateQueryTask {
    static final String ORDER_URL = "https://pipo-api.example/pipo/v1/order/state";
    static final String SUBSCRIPTION_URL = "https://pipo-api.example/pipo/v1/subscription/state";

    private final String orderId;
    private final String packageName;
    private final String purchaseToken;
    private final boolean hasPurchaseToken;
    private ResultCallback<ResponseEntity> callback;
    private volatile boolean canceled;

    public OrderStateQueryTask(String orderId, String packageName, String purchaseToken, boolean hasPurchaseToken) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
        this.hasPurchaseToken = hasPurchaseToken;
    }

    public void setOrderStateApiCallback(ResultCallback<ResponseEntity> callback) {
        this.callback = callback;
    }

    public void execute() {
        Uri.Builder url = Uri.parse(hasPurchaseToken ? SUBSCRIPTION_URL : ORDER_URL).buildUpon()
                .appendQueryParameter("order_id", orderId)
                .appendQueryParameter("package_name", packageName);
        if (hasPurchaseToken) {
            url.appendQueryParameter("purchase_token", purchaseToken);
        }
        PipoHttpClientHolder.get(url.build().toString(), hasPurchaseToken
                ? new EntityCallback<>(SubscriptionOrderStateResponseEntity.class, callback, () -> canceled)
                : new EntityCallback<>(OrderStateResponseEntity.class, callback, () -> canceled));
    }

    public void cancel() {
        canceled = true;
    }
}
