/*
 * Turns a JSON user entity, alone or with the full response, into a PassportUserBase subtype.
 */
package account.toutiao;

import org.json.JSONObject;

public interface UserInfoParser<T extends PassportUserBase> {
    public T parseUserInfo(JSONObject updateUserEntity)throws Exception;
    public T parseUserInfo(JSONObject updateUserEntity,JSONObject response)throws Exception;

}
