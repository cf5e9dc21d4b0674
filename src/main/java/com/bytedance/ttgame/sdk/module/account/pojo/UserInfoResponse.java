package com.bytedance.ttgame.sdk.module.account.pojo;

public class UserInfoResponse extends BaseResponse {
    public UserInfoData data;
}
