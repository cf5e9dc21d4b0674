package account.main;

import android.app.Activity;

/** VK authorization: runs the LoginService that VkServiceProvider registered. */
public class VkAuthProvider {
    public PlatformAuthCall authorize(Activity activity, PlatformAuthCallback callback) {
        return ((VkAuthService) ServiceLocator.getService(LoginService.class)).login(activity, callback);
    }
}
