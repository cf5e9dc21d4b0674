package account.toutiao;

public class PipoRequest {
    private String sign;
    private String merchantId;
    private long timestamp;
    private String bizContent;
    private String deviceId;
    private String merchantUserId;
    private boolean subscription;

    public String getSign() {
        return sign;
    }

    public PipoRequest setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public PipoRequest setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public PipoRequest setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getBizContent() {
        return bizContent;
    }

    public PipoRequest setBizContent(String bizContent) {
        this.bizContent = bizContent;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public PipoRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public PipoRequest setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
        return this;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public PipoRequest setSubscription(boolean subscription) {
        this.subscription = subscription;
        return this;
    }
}
