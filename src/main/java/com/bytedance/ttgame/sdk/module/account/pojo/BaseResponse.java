package com.bytedance.ttgame.sdk.module.account.pojo;

/** The fields every account server answer carries. */
public class BaseResponse {
    public int code;
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
