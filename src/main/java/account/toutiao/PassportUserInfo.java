package account.toutiao;

import org.json.JSONObject;

/** A passport user with its names and avatar (ThirdPartyUserInfo) and its screen name. */
public class PassportUserInfo extends ThirdPartyUserInfo {
    public String screenName;

    public PassportUserInfo(JSONObject userData, JSONObject rawData) {
        super(userData, rawData);
    }

    @Override
    public void extract() throws Exception {
        super.extract();
        screenName = getUserData().optString("screen_name");
    }
}
