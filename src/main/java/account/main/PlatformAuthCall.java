package account.main;

import android.content.Intent;

/** A sign-in in progress: the login screen's answer comes back through onActivityResult. */
public interface PlatformAuthCall {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
