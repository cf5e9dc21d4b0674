package com.bytedance.ttgame.sdk.module.core.internal.monitor;

import org.json.JSONObject;

import timber.log.Timber;

/** The SDK's own monitor: common logs go to the log. */
public class SdkMonitorManager {

    public static final SdkMonitorManager INSTANCE = new SdkMonitorManager();

    public void monitorCommonLog(String logType, JSONObject log) {
        Timber.tag("sdk_monitor").i("%s %s", logType, log);
    }
}
