package account.toutiao;

/** Told of each pay step as it starts. */
public interface PipoEventListener {
    void onPayStep(String step, String productId, String orderId);
}
