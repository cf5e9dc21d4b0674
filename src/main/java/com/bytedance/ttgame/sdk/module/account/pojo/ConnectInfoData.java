package com.bytedance.ttgame.sdk.module.account.pojo;

/** A third-party account bound to the user, as the account server sends it. */
public class ConnectInfoData {
    public int user_type;
    public long puid;
    public String nickname;
    public String avatar_url;
}
