// Stands in for the Facebook Android SDK 4.x (com.facebook.android:facebook-login/-core; not linked here: its
// init talks to graph.facebook.com and its login answer is a package-private parcel). Only what FacebookInitializer
// and FacebookLoginProvider call. The login screen (FacebookActivity) is started for a result; its answer comes
// back through onActivityResult, as LoginManager.answer builds it.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }
}
