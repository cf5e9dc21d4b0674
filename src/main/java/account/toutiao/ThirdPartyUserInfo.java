/*
 * User model for a third-party account that adds name, avatar URL and description to the base
 * fields. extract runs the base extraction and then reads these fields from the base's user data,
 * while DefaultParser builds instances straight from the given JSON. Both constructors start the
 * bind map empty, and getBindMap returns that same map, so callers change it in place.
 */
package account.toutiao;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThirdPartyUserInfo extends PassportUserBase {
	private String userName;
	private String avatarUrl;
	private String description;

	private final Map<String, BindAccountInfo> bindMap;

	public ThirdPartyUserInfo(JSONObject rawResponse) {
		super(rawResponse);
		this.bindMap = new HashMap<>();
	}

	public ThirdPartyUserInfo(JSONObject rawResponse, JSONObject rawData) {
		super(rawResponse, rawData);
		this.bindMap = new HashMap<>();
	}

	public String getDescription() {
		return description;
	}

	@Override
	public void extract() throws Exception {
		super.extract();

		JSONObject data =this.getUserData();
		fillFields(this, data);
	}

	private static void fillFields(ThirdPartyUserInfo user, JSONObject data) throws Exception {
		// "name" takes priority over "username"; when neither key exists, userName keeps its old
		// value, which is null on a new object.
		if (data.has("name")) {
			user.userName = data.optString("name");
		} else if (data.has("username")) {
			user.userName = data.optString("username");
		}
		// optString returns an empty string, not null, for a missing key.
		user.avatarUrl = data.optString("avatar_url");
		user.description = data.optString("description");
	}

	public String getUserName() {
		return this.userName;
	}

	public String getAvatarUrl() {
		return this.avatarUrl;
	}

	@Override
	public Map<String, BindAccountInfo> getBindMap() {
		return this.bindMap;
	}

	public static class DefaultParser implements UserInfoParser {
		@Override
		public PassportUserBase parseUserInfo(JSONObject data) throws Exception {
			ThirdPartyUserInfo info = new ThirdPartyUserInfo(data);
			fillFields(info, data);
			return info;
		}

		@Override
		public PassportUserBase parseUserInfo(JSONObject rawResponse, JSONObject rawData) throws Exception {
			ThirdPartyUserInfo info = new ThirdPartyUserInfo(rawResponse, rawData);
			// The fields are read from rawResponse here, not from rawData.
			fillFields(info, rawResponse);
			return info;
		}
	}
}
