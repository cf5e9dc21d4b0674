/*
 * Provides the Kakao SessionLoginProvider in two ways: createService returns a new provider on
 * each call, and init registers a single instance in ServiceLocator. Because each construction
 * runs the SDK check, KakaoSDK is initialized only once.
 */
package account.toutiao;

import android.content.Context;

import account.main.ServiceFactory;
import account.main.ServiceInitializer;
import account.main.ServiceLocator;
import account.main.SessionLoginProvider;

/**
 * <p>
 * Kakao 服务工厂,提供服务
 */

public class KakaoServiceFactory implements ServiceFactory<SessionLoginProvider>, ServiceInitializer<SessionLoginProvider> {
    @Override
    public SessionLoginProvider createService(Context context) {
        return new KakaoLoginProvider(context);
    }

    @Override
    public void init(Context context) {
        KakaoLoginProvider kakaoLoginProvider = new KakaoLoginProvider(context);
        ServiceLocator.register(SessionLoginProvider.class, kakaoLoginProvider);
    }

}
