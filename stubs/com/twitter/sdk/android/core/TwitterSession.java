// Stands in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core; not served). Only what TwitterInitializer
// and TwitterLoginProvider call. The OAuth screen is started for a result; its answer comes back through
// onActivityResult, as TwitterAuthClient.answer builds it.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final TwitterAuthToken authToken;
    private final long userId;
    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
