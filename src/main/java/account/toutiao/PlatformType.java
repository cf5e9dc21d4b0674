/*
 * Lists the supported login platforms, each with a fixed name string plus a platform id and an
 * auth value that can be set at runtime.
 */
package account.toutiao;

public enum PlatformType{
    Facebook("facebook"), Google("google"), Twitter("twitter"), Line("line"),Tiktok("tiktok"),
    Kakao("kakaotalk"),Vk("vk"), SuccessionCode("quote");

    private String platformName;

    /**
     * Enum constants are single shared instances, so these setters change the value every user of
     * the constant sees.
     */
    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    private String platformId;

    public String getPlatformId() {
        return platformId;
    }
    public String getPlatformName() {
        return platformName;
    }


    PlatformType(String desc) {
        this.platformName = desc;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getAuth() {
        return auth;
    }

    private int auth;

}
