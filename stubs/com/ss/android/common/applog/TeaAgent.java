// Stands in for com.ss.android.common.applog.TeaAgent of ByteDance's AppLog SDK (not served). That SDK registers
// the device with its log server and keeps the ids it gets back; here the ids are made once per process.
package com.ss.android.common.applog;

import java.security.SecureRandom;

public class TeaAgent {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SERVER_DEVICE_ID = String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE);
    private static final String INSTALL_ID = String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE);

    public static String getServerDeviceId() {
        return SERVER_DEVICE_ID;
    }

    public static String getInstallId() {
        return INSTALL_ID;
    }
}
