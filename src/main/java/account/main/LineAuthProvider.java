package account.main;

import android.app.Activity;

/** LINE authorization: runs the LineAuthService that LineLoginServiceFactory registered. */
public class LineAuthProvider {
    public PlatformAuthCall authorize(Activity activity, PlatformAuthCallback callback) {
        return ServiceLocator.getService(LineAuthService.class).login(activity, callback);
    }
}
