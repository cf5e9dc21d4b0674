package com.bytedance.ttgame.sdk.module.account.pojo;

public class VisitorStatusResponse extends BaseResponse {
}
