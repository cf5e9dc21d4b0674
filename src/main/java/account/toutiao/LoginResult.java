/*
 * Bundles a LoginStatus outcome with an Android autofill UserData object, both passed to the
 * constructor.
 */
package account.toutiao;

import android.service.autofill.UserData;

public class LoginResult {
    public UserData userData;
    public LoginStatus loginStatus;

    public LoginResult(LoginStatus loginStatus,UserData userData) {
        this.loginStatus = loginStatus;
        this.userData = userData;
    }
}
