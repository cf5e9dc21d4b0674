package account.toutiao;

public class PayFailureInfo {
    private String productId;
    private String orderId;
    private String userId;

    public String getProductId() {
        return productId;
    }

    public PayFailureInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayFailureInfo setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public PayFailureInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
