/*
 * Settings the host app supplies to the passport code: app id, host, application context, network
 * layer and feature switches.
 */
package account.toutiao;

import android.content.Context;

public interface PassportHostConfig {
    String getAppId();

    String getHost();

    Context getApplicationContext();

    PassportNetwork getNetwork();

    boolean isSaveLoginInfo();

    boolean isSecureCaptchaEnabled();

    boolean isSupportMultiLogin();
}
