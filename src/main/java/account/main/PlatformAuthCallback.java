package account.main;

import android.os.Bundle;

/** The answer of a platform sign-in: its tokens, or why it failed. */
public interface PlatformAuthCallback {
    void onSuccess(Bundle data);

    void onError(PlatformAuthError error);
}
