package com.bytedance.ttgame.sdk.module.account;

import java.util.List;

/** The "account" part of the host's extraConfig (read with Gson). */
public class AccountConfig {
    private String google_app_id;
    private String google_web_app_id;
    private String line_channel_id;
    private String google_platform_id;
    private String facebook_platform_id;
    private String kakao_platform_id;
    private String vk_platform_id;
    private String line_platform_id;
    private String twitter_platform_id;
    private String twitter_key;
    private String twitter_secret;
    private boolean facebook_friend_permission;
    private List<String> sort;

    public String getGoogleAppId() { return google_app_id; }
    public String getGoogleWebAppId() { return google_web_app_id; }
    public String getLineChannelId() { return line_channel_id; }
    public String getGooglePlatFormId() { return google_platform_id; }
    public String getFacebookPlatFormId() { return facebook_platform_id; }
    public String getKakaoPlatFormId() { return kakao_platform_id; }
    public String getVkPlatFormId() { return vk_platform_id; }
    public String getLinePlatFormId() { return line_platform_id; }
    public String getTwitterPlatFormId() { return twitter_platform_id; }
    public String getTwitterKey() { return twitter_key; }
    public String getTwitterSecret() { return twitter_secret; }
    public boolean isFacebook_friend_permission() { return facebook_friend_permission; }
    public List<String> getSort() { return sort; }
}
