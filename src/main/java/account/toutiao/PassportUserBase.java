package account.toutiao;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** A passport user as an answer gives it: id and third-party bindings (connects), read by extract(). */
public class PassportUserBase {
    private final JSONObject userData;
    private final JSONObject rawData;
    private final Map<String, BindAccountInfo> bindMap = new LinkedHashMap<>();
    private long userId;

    public PassportUserBase(JSONObject userData) {
        this(userData, userData);
    }

    public PassportUserBase(JSONObject userData, JSONObject rawData) {
        this.userData = userData;
        this.rawData = rawData;
    }

    public void extract() throws Exception {
        userId = userData.getLong("user_id");
        JSONArray connects = userData.optJSONArray("connects");
        for (int i = 0; connects != null && i < connects.length(); i++) {
            JSONObject connect = connects.getJSONObject(i);
            BindAccountInfo info = BindAccountInfo.create(connect.getString("platform"));
            info.mLogin = true;
            info.mNickname = connect.optString("platform_screen_name");
            info.mPlatformUid = connect.optString("platform_uid");
            info.mExpireIn = connect.optLong("expires_in");
            getBindMap().put(info.mName, info);
        }
    }

    public long getUserId() {
        return userId;
    }

    public JSONObject getUserData() {
        return userData;
    }

    public JSONObject getRawData() {
        return rawData;
    }

    public Map<String, BindAccountInfo> getBindMap() {
        return bindMap;
    }
}
