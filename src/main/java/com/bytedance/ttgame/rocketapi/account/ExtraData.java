package com.bytedance.ttgame.rocketapi.account;

import java.util.List;

/** A user account as the game sees it. */
public class ExtraData {
    private long userId;
    private long ttUserId;
    private String nickname;
    private String avatarUrl;
    private String token;
    private int userType;
    private long loginTime;
    private boolean bound;
    private boolean hasPwd;
    private boolean verified;
    private List<ExtraBindData> i18nBindData;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public void setTtUserId(long ttUserId) { this.ttUserId = ttUserId; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public void setLoginTime(long loginTime) { this.loginTime = loginTime; }
    public void setBound(boolean bound) { this.bound = bound; }
    public void setHasPwd(boolean hasPwd) { this.hasPwd = hasPwd; }
    public void setVerified(boolean verified) { this.verified = verified; }
    public List<ExtraBindData> getI18nBindData() { return i18nBindData; }
    public void setI18nBindData(List<ExtraBindData> i18nBindData) { this.i18nBindData = i18nBindData; }
}
