package com.bytedance.ttgame.module.pay.api;

/** A pay as the game's server signed it (PayInfoTransformer reads it from RocketPayInfo). */
public class I18nPayInfo {
    /** RocketPayInfo.goodType of an auto-renewing subscription; other types are one-time goods. */
    public static final int GOOD_TYPE_SUBSCRIPTION = 2;

    private String sign;
    private long timestamp;
    private String merchantId;
    private int goodType;
    private String bizContent;
    private String orderId;
    private int price;
    private String productId;

    public String getSign() {
        return sign;
    }

    public I18nPayInfo setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public I18nPayInfo setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public I18nPayInfo setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public I18nPayInfo setGoodType(int goodType) {
        this.goodType = goodType;
        return this;
    }

    public boolean isSubscription() {
        return goodType == GOOD_TYPE_SUBSCRIPTION;
    }

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
