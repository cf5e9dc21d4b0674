package account.toutiao;

import com.android.billingclient.api.SkuDetails;

public class SkuDetailsRecord {
    private final SkuDetails skuDetails;

    public SkuDetailsRecord(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public String getSku() {
        return skuDetails.getSku();
    }

    public String getType() {
        return skuDetails.getType();
    }

    public String getPrice() {
        return skuDetails.getPrice();
    }

    public long getPriceAmountMicros() {
        return skuDetails.getPriceAmountMicros();
    }

    public String getPriceCurrencyCode() {
        return skuDetails.getPriceCurrencyCode();
    }

    public String getTitle() {
        return skuDetails.getTitle();
    }

    public String getDescription() {
        return skuDetails.getDescription();
    }
}
