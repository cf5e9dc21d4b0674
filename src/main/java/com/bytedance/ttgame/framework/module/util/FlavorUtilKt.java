package com.bytedance.ttgame.framework.module.util;

import account.toutiao.BuildConfig;

public class FlavorUtilKt {

    public static boolean isI18nFlavor() {
        return "i18n".equals(BuildConfig.FLAVOR);
    }

    public static boolean isCnFlavor() {
        return "cn".equals(BuildConfig.FLAVOR);
    }
}
