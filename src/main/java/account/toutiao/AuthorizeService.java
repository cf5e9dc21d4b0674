/*
 * Declares platform authorization: setup with a context, login or bind authorization from an
 * activity, and delivery of activity results.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface AuthorizeService {

    void init(Context mApp);

    void authorize(Activity activity, PlatformType type, LoginType.LoginResultCallback callback);

    /**
     * This query-flag variant and authorizeForBind do nothing unless an implementation overrides
     * them.
     */
    default void authorize(Activity activity, PlatformType type, LoginType.LoginResultCallback callback,boolean isQuery){

    }
    default void authorizeForBind(Activity activity, PlatformType type, LoginType.LoginBindCallback callback){

    }

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
