package account.main;

import android.content.Context;

/** Makes a platform's sign-in service. */
public interface ServiceFactory<T extends PlatformService> {
    T createService(Context context);

    default PlatformService getService(Context context) {
        return createService(context);
    }
}
