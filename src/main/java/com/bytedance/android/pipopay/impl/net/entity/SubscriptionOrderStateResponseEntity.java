package com.bytedance.android.pipopay.impl.net.entity;

public class SubscriptionOrderStateResponseEntity extends ResponseEntity {

    public static class SubsInfo {
        @JsonName("status")
        public int status;
    }

    public static class Data {
        @JsonName("subs_info")
        public SubsInfo subsInfo;
    }

    @JsonName("data")
    public Data data;
}
