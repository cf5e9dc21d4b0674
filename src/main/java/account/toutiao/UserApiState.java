/*
 * Carries a user API call's outcome: parsed user, tip bundle, messages and auth token.
 */
package account.toutiao;

import android.os.Bundle;

public class UserApiState extends BaseApiState {
    public PassportUserBase info;
    public Bundle dataTip = new Bundle();
    public String errorTip;
    public String confirmTip;
    public String authToken;
}
