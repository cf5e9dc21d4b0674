package com.bytedance.ttgame.framework.module.spi;

/** A service of the SDK, found through {@link ServiceManager} by each of its IService interfaces. */
public interface IService {
}
