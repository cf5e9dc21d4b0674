package account.main;

import android.app.Activity;

/** Kakao authorization: runs the SessionLoginProvider that KakaoServiceFactory registered. */
public class KakaoAuthProvider {
    public PlatformAuthCall authorize(Activity activity, PlatformAuthCallback callback) {
        return ServiceLocator.getService(SessionLoginProvider.class).login(activity, callback);
    }
}
