package com.bytedance.ttgame.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.bytedance.ttgame.framework.module.spi.ServiceManager;

import java.util.Locale;

public class SdkEngine {

    private static final SdkEngine INSTANCE = new SdkEngine();

    public static SdkEngine getInstance() {
        return INSTANCE;
    }

    public <T> T getComponent(Class<T> cls) {
        return ServiceManager.get().getService(cls);
    }

    /** Switches the language of the SDK's texts (language tag such as "en", "ja", "zh-TW"). */
    public void changeLanguage(Context context, String language) {
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
