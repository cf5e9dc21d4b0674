/*
 * Holds one product's identifier, type, displayed and original prices, currency code, title and
 * description as plain mutable fields. Every setter stores its argument as given, with no checks,
 * and returns the same instance. A caller can therefore fill an object in one chained expression
 * such as new ProductDetails().setProductId(id).setPrice(p). Unset strings stay null and unset
 * amounts stay 0.
 */
package account.toutiao;

public class ProductDetails {
    private String productId;
    private String type;
    private String price;
    /**
     * Numeric companion to price; the two are set separately and nothing here keeps them
     * consistent.
     */
    private long priceAmountMicros;
    private String priceCurrencyCode;
    private String originalPrice;
    /**
     * Numeric companion to originalPrice, likewise independent of it and of the current price
     * fields.
     */
    private long originalPriceAmountMicros;
    private String title;
    private String description;

    public String getProductId() {
        return productId;
    }

    /**
     * Returns this rather than void so setters can be chained; every setter below follows the same
     * pattern.
     */
    public ProductDetails setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getType() {
        return type;
    }

    public ProductDetails setType(String type) {
        this.type = type;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public ProductDetails setPrice(String price) {
        this.price = price;
        return this;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public ProductDetails setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
        return this;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public ProductDetails setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
        return this;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public ProductDetails setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
        return this;
    }

    public long getOriginalPriceAmountMicros() {
        return originalPriceAmountMicros;
    }

    public ProductDetails setOriginalPriceAmountMicros(long originalPriceAmountMicros) {
        this.originalPriceAmountMicros = originalPriceAmountMicros;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ProductDetails setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ProductDetails setDescription(String description) {
        this.description = description;
        return this;
    }
}
