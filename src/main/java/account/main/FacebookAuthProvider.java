package account.main;

import android.app.Activity;

import account.toutiao.PermissionList;

/** Facebook authorization: runs the LoginProvider that FacebookInitializer registered. */
public class FacebookAuthProvider {
    public PlatformAuthCall authorize(Activity activity, PermissionList permissions, PlatformAuthCallback callback) {
        return ServiceLocator.getService(LoginProvider.class).loginWithReadPermissions(activity, permissions.getList(), callback);
    }
}
