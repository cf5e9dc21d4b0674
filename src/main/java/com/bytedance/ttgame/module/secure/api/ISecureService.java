package com.bytedance.ttgame.module.secure.api;

import com.bytedance.ttgame.framework.module.spi.IService;

public interface ISecureService extends IService {
    /** Reports the device's security state now, for the given scene (such as "login"). */
    void reportNow(String scene);
}
