// Stands in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core; not served). Only what TwitterInitializer
// and TwitterLoginProvider call. The OAuth screen is started for a result; its answer comes back through
// onActivityResult, as TwitterAuthClient.answer builds it.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig();
        }
    }
}
