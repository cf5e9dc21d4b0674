package account.toutiao;

import org.json.JSONObject;

/** A passport user with its names and avatar. */
public class PassportUserInfo extends PassportUserBase {
    public String screenName;
    private String userName;
    private String avatarUrl;

    public PassportUserInfo(JSONObject userData, JSONObject rawData) {
        super(userData, rawData);
    }

    @Override
    public void extract() throws Exception {
        super.extract();
        screenName = getUserData().optString("screen_name");
        userName = getUserData().optString("name");
        avatarUrl = getUserData().optString("avatar_url");
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
