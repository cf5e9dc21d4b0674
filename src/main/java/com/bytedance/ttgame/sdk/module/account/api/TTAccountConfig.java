package com.bytedance.ttgame.sdk.module.account.api;

import java.util.List;

/** The account module's settings: the sign-in platforms' ids and keys, and the order of the login panel. */
public class TTAccountConfig {
    public String googleAppId;
    public String googleWebAppId;
    public String lineChannelId;
    public String googlePlatFormId;
    public String facebookPlatFormId;
    public String kakaoPlatFormId;
    public String vkPlatFormId;
    public String linePlatFormId;
    public String twitterPlatFormId;
    public String twitterKey;
    public String twitterSecret;
    public boolean facebook_friend_permission;
    public List<String> sort;

    public static class Builder {
        private final TTAccountConfig config = new TTAccountConfig();

        public Builder setGoogleAppId(String v) { config.googleAppId = v; return this; }
        public Builder setGoogleWebAppId(String v) { config.googleWebAppId = v; return this; }
        public Builder setLineChannelId(String v) { config.lineChannelId = v; return this; }
        public Builder setGooglePlatFormId(String v) { config.googlePlatFormId = v; return this; }
        public Builder setFacebookPlatFormId(String v) { config.facebookPlatFormId = v; return this; }
        public Builder setKakaoPlatFormId(String v) { config.kakaoPlatFormId = v; return this; }
        public Builder setVkPlatFormId(String v) { config.vkPlatFormId = v; return this; }
        public Builder setLinePlatFormId(String v) { config.linePlatFormId = v; return this; }
        public Builder setTwitterPlatFormId(String v) { config.twitterPlatFormId = v; return this; }
        public Builder setTwitterKey(String v) { config.twitterKey = v; return this; }
        public Builder setTwitterSecret(String v) { config.twitterSecret = v; return this; }
        public Builder setFacebook_friend_permission(boolean v) { config.facebook_friend_permission = v; return this; }
        public Builder setSort(List<String> v) { config.sort = v; return this; }

        public TTAccountConfig build() {
            return config;
        }
    }
}
