package account.toutiao;

import java.util.List;

public interface PayListener {
    void onPayCallback(PayResult result, PayFailureInfo failureInfo);

    void onQueryCallback(PayResult result, List<ProductDetails> detailsList);

    void onQuerySubscriptionCallback(PayResult result, List<SubscriptionDetails> detailsList);

    void onExtraPayCallback(PayResult result, PayFailureInfo failureInfo);
}
