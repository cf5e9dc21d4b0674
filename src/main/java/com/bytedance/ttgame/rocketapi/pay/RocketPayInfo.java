package com.bytedance.ttgame.rocketapi.pay;

/** What the game pays for: payData is the order its server signed (base64 JSON: sign, timestamp, merchant_id, biz_content). */
public class RocketPayInfo {
    private int goodType;
    private String payData;

    public int getGoodType() { return goodType; }
    public String getPayData() { return payData; }
    public void setPayData(String payData) { this.payData = payData; }
}
