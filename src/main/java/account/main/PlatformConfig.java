package account.main;

import android.content.Context;

/** One platform's sign-in setup that ServiceLocator.register(Context, PlatformConfig[]) initialises. */
public interface PlatformConfig {
    void init(Context context);
}
