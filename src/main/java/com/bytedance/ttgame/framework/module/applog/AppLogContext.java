package com.bytedance.ttgame.framework.module.applog;

import com.ss.android.common.applog.TeaAgent;

public class AppLogContext {

    private static final AppLogContext INSTANCE = new AppLogContext();

    public static AppLogContext getInstance() {
        return INSTANCE;
    }

    public String getServerDeviceId() {
        return TeaAgent.getServerDeviceId();
    }
}
