package account.toutiao;

public class SubscriptionDetails {
    private String sku;
    private String price;
    private long priceAmountMicros;
    private String priceCurrencyCode;

    public String getSku() {
        return sku;
    }

    public SubscriptionDetails setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public SubscriptionDetails setPrice(String price) {
        this.price = price;
        return this;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public SubscriptionDetails setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
        return this;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public SubscriptionDetails setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
        return this;
    }
}
