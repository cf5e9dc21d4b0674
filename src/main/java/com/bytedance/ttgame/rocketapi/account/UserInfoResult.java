package com.bytedance.ttgame.rocketapi.account;

public class UserInfoResult {
    public int code;
    public String message;
    /** The logged-in user, on success. */
    public ExtraData data;
}
