package com.bytedance.ttgame.rocketapi;

import java.util.Map;

/** The host's config, set on the channel before init. */
public class SdkConfig {
    public String appId;
    public String channelOp = "bsdkintl";
    /** The channel's modules' config: "account" (AccountConfig) and "pay" (PayConfig). */
    public Map<String, Object> extraConfig;
    /** When set, every request of the SDK goes to this base URL, keeping its path and query. */
    public String serverUrl;

    public String getChannelOp() {
        return channelOp;
    }
}
