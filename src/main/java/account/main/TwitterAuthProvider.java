package account.main;

import android.app.Activity;

/** Twitter authorization: runs the TwitterAuthService that TwitterInitializer registered. */
public class TwitterAuthProvider {
    public PlatformAuthCall authorize(Activity activity, PlatformAuthCallback callback) {
        return ServiceLocator.getService(TwitterAuthService.class).login(activity, callback);
    }
}
