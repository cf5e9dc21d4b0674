package account.main;

import android.app.Activity;

/** Twitter sign-in (TwitterInitializer registers it). */
public interface TwitterAuthService extends PlatformService {
    ResultHandler login(Activity activity, PlatformAuthCallback callback);

    interface ResultHandler extends PlatformAuthCall {
    }
}
