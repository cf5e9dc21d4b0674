package com.bytedance.ttgame.module.pay.api;

import com.google.gson.annotations.SerializedName;

/** The pay part of the channel config: the app's Google Play licence key (base64 RSA public key). */
public class PayConfig {
    @SerializedName("iap_key")
    private String iapKey;

    public String getIapKey() {
        return iapKey;
    }
}
