package com.bytedance.ttgame.sdk.module.account.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A user account as the account server sends it and the account store keeps it. */
public class UserInfoData {
    @SerializedName("user_id")
    public long userId;
    @SerializedName("tt_user_id")
    public long ttUserId;
    @SerializedName("sdk_open_id")
    public String sdkOpenId;
    public String token;
    @SerializedName("user_type")
    public int userType;
    @SerializedName("login_way")
    public int loginWay;
    public String nickname;
    @SerializedName("avatar_url")
    public String avatarUrl;
    public String mobile;
    public String email;
    @SerializedName("login_time")
    public long loginTime;
    @SerializedName("is_bound")
    public boolean isBound;
    @SerializedName("has_pwd")
    public boolean hasPwd;
    @SerializedName("is_verified")
    public boolean isVerified;
    @SerializedName("is_pay")
    public boolean isPay;
    @SerializedName("can_bind_visitor")
    public boolean canBindVisitor;
    @SerializedName("aweme_name")
    public String awemeName;
    @SerializedName("toutiao_name")
    public String toutiaoName;
    @SerializedName("is_aweme_new")
    public boolean isAwemeNew;
    @SerializedName("is_toutiao_new")
    public boolean isToutiaoNew;
    public List<ConnectInfoData> connect_infos;
}
