package com.bytedance.android.pipopay.impl.net.entity;

public class OrderStateResponseEntity extends ResponseEntity {

  public static class Data {
    @JsonName("status")
    public String status;
    @JsonName("track_id")
    public String trackId;
  }

  @JsonName("data")
  public Data data;
}
