package account.main;

import android.content.Context;

/** Makes an app service. */
public interface ServiceCreator<T extends BaseService> {
    T createService(Context context);
}
