package account.main;

import android.app.Activity;

import java.util.Collection;

/** Facebook sign-in (FacebookInitializer registers it). */
public interface LoginProvider extends PlatformService {
    LoginHandle loginWithReadPermissions(Activity activity, Collection<String> permissions, PlatformAuthCallback callback);

    interface LoginHandle extends PlatformAuthCall {
    }
}
