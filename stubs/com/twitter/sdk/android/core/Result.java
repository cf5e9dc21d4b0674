// Stands in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core; not served). Only what TwitterInitializer
// and TwitterLoginProvider call. The OAuth screen is started for a result; its answer comes back through
// onActivityResult, as TwitterAuthClient.answer builds it.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
