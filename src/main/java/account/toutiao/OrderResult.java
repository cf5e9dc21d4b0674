package account.toutiao;

public class OrderResult {
    private String productId;
    private String orderId;
    private OrderState orderState;

    public OrderResult setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public OrderResult setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public OrderResult setOrderState(OrderState orderState) {
        this.orderState = orderState;
        return this;
    }
}
