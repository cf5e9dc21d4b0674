package account.main;

import android.app.Activity;

/** VK sign-in (VkServiceProvider registers it as the LoginService). */
public interface VkAuthService extends LoginService {
    ResultHandler login(Activity activity, PlatformAuthCallback callback);

    interface ResultHandler extends PlatformAuthCall {
    }
}
