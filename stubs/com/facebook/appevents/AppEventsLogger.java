// Stands in for the Facebook Android SDK 4.x (com.facebook.android:facebook-login/-core; not linked here: its
// init talks to graph.facebook.com and its login answer is a package-private parcel). Only what FacebookInitializer
// and FacebookLoginProvider call. The login screen (FacebookActivity) is started for a result; its answer comes
// back through onActivityResult, as LoginManager.answer builds it.
package com.facebook.appevents;

import android.content.Context;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

public class AppEventsLogger {
    /** Marks the app active; app events are not sent anywhere here (only 127.0.0.1 is reachable). */
    public static void activateApp(Context context) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
    }
}
