package com.bytedance.ttgame.sdk.module.account.api;

/** A third-party account bound to the user. */
public class TTBindInfo {
    public int user_type;
    public long userId;
    public String nickname;
    public String avatar_url;
}
