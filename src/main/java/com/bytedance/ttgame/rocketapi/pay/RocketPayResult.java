package com.bytedance.ttgame.rocketapi.pay;

public class RocketPayResult {
    public int code;
    public String message;
    public String productId;
    public String orderId;

    public static RocketPayResult newChannelErrorPayResult(int code, String message) {
        RocketPayResult result = new RocketPayResult();
        result.code = code;
        result.message = message;
        return result;
    }
}
