package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.ttgame.sdk.module.account.pojo.ConnectInfoData;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user as the account module hands it out. */
public class TTUserInfo {
    public boolean hasPwd;
    private long userId;
    private String sdkOpenId;
    private String token;
    private int userType;
    private int loginWay;
    private String nickname;
    private String avatarUrl;
    private String mobile;
    private String email;
    private long loginTime;
    private boolean bound;
    private boolean verified;
    private boolean pay;
    private boolean canBindVisitor;
    private String awemeName;
    private String toutiaoName;
    private boolean awemeNew;
    private boolean toutiaoNew;
    private List<TTBindInfo> connectInfos;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getSdkOpenId() { return sdkOpenId; }
    public void setSdkOpenId(String sdkOpenId) { this.sdkOpenId = sdkOpenId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public int getLoginWay() { return loginWay; }
    public void setLoginWay(int loginWay) { this.loginWay = loginWay; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public long getLoginTime() { return loginTime; }
    public void setLoginTime(long loginTime) { this.loginTime = loginTime; }
    public boolean isBound() { return bound; }
    public void setBound(boolean bound) { this.bound = bound; }
    public boolean isVerified() { return verified; }
    public void setVerified(boolean verified) { this.verified = verified; }
    public boolean isPay() { return pay; }
    public void setPay(boolean pay) { this.pay = pay; }
    public boolean isCanBindVisitor() { return canBindVisitor; }
    public void setCanBindVisitor(boolean canBindVisitor) { this.canBindVisitor = canBindVisitor; }
    public String getAwemeName() { return awemeName; }
    public void setAwemeName(String awemeName) { this.awemeName = awemeName; }
    public String getToutiaoName() { return toutiaoName; }
    public void setToutiaoName(String toutiaoName) { this.toutiaoName = toutiaoName; }
    public boolean isAwemeNew() { return awemeNew; }
    public void setAwemeNew(boolean awemeNew) { this.awemeNew = awemeNew; }
    public boolean isToutiaoNew() { return toutiaoNew; }
    public void setToutiaoNew(boolean toutiaoNew) { this.toutiaoNew = toutiaoNew; }
    public void setHasPwd(boolean hasPwd) { this.hasPwd = hasPwd; }
    public List<TTBindInfo> getConnect_infos() { return connectInfos; }

    public void setConnectInfos(List<ConnectInfoData> infos) {
        if (infos == null) {
            connectInfos = null;
            return;
        }
        connectInfos = new ArrayList<>();
        for (ConnectInfoData info : infos) {
            TTBindInfo bindInfo = new TTBindInfo();
            bindInfo.user_type = info.user_type;
            bindInfo.userId = info.puid;
            bindInfo.nickname = info.nickname;
            bindInfo.avatar_url = info.avatar_url;
            connectInfos.add(bindInfo);
        }
    }
}
