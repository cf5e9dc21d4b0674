package account.main;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The registry of the SDK's services by type; the platform configs register their sign-in services here. */
public class ServiceLocator {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    static {
        register(FacebookAuthProvider.class, new FacebookAuthProvider());
        register(LineAuthProvider.class, new LineAuthProvider());
        register(TwitterAuthProvider.class, new TwitterAuthProvider());
        register(KakaoAuthProvider.class, new KakaoAuthProvider());
        register(VkAuthProvider.class, new VkAuthProvider());
    }

    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public static void register(Context context, PlatformConfig[] configs) {
        for (PlatformConfig config : configs) {
            config.init(context);
        }
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
