package com.bytedance.ttgame.sdk.module.core.internal.monitor;

import org.json.JSONObject;

import timber.log.Timber;

/** The framework's monitor: common logs go to the log. */
public class MonitorManager {

    public static final MonitorManager INSTANCE = new MonitorManager();

    public void monitorCommonLog(String logType, JSONObject log) {
        Timber.tag("monitor").i("%s %s", logType, log);
    }
}
