package account.main;

import android.app.Activity;

import account.toutiao.SessionResultHandle;

/** Kakao sign-in (KakaoServiceFactory registers it). */
public interface SessionLoginProvider extends PlatformService {
    SessionResultHandle login(Activity activity, PlatformAuthCallback callback);

    void onDestroy();
}
