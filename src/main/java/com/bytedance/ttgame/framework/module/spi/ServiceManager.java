package com.bytedance.ttgame.framework.module.spi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The one registry of the SDK's services, filled at init (BaseChannel.init). */
public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<Class<?>, IService> services = new ConcurrentHashMap<>();

    public static ServiceManager get() {
        return INSTANCE;
    }

    /** Registers the service under every interface it implements that extends IService. */
    public void register(IService service) {
        for (Class<?> c = service.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> api : c.getInterfaces()) {
                if (api != IService.class && IService.class.isAssignableFrom(api)) {
                    services.put(api, service);
                }
            }
        }
    }

    public <T> T getService(Class<T> api) {
        return api.cast(services.get(api));
    }
}
