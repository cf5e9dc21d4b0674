package account.main;

import android.app.Activity;

/** Line sign-in (LineLoginServiceFactory registers it). */
public interface LineAuthService extends PlatformService {
    ResultHandler login(Activity activity, PlatformAuthCallback callback);

    interface ResultHandler extends PlatformAuthCall {
    }
}
