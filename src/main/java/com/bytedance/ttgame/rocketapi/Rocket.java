package com.bytedance.ttgame.rocketapi;

import com.bytedance.ttgame.core.SdkEngine;

public class Rocket {

    private static final Rocket INSTANCE = new Rocket();

    public static Rocket getInstance() {
        return INSTANCE;
    }

    public <T> T getComponent(Class<T> cls) {
        return SdkEngine.getInstance().getComponent(cls);
    }
}
