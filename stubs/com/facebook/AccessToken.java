// Stands in for the Facebook Android SDK 4.x (com.facebook.android:facebook-login/-core; not linked here: its
// init talks to graph.facebook.com and its login answer is a package-private parcel). Only what FacebookInitializer
// and FacebookLoginProvider call. The login screen (FacebookActivity) is started for a result; its answer comes
// back through onActivityResult, as LoginManager.answer builds it.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private static volatile AccessToken current;
    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }
}
