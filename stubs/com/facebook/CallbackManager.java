// Stands in for the Facebook Android SDK 4.x (com.facebook.android:facebook-login/-core; not linked here: its
// init talks to graph.facebook.com and its login answer is a package-private parcel). Only what FacebookInitializer
// and FacebookLoginProvider call. The login screen (FacebookActivity) is started for a result; its answer comes
// back through onActivityResult, as LoginManager.answer builds it.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
