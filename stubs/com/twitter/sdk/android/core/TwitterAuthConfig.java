// Stands in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core; not served). Only what TwitterInitializer
// and TwitterLoginProvider call. The OAuth screen is started for a result; its answer comes back through
// onActivityResult, as TwitterAuthClient.answer builds it.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
