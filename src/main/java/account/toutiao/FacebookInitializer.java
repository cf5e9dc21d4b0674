/*
 * Sets up the Facebook SDK and app event logging, then registers a new FacebookLoginProvider under
 * LoginProvider in ServiceLocator so that other code can look it up.
 */
package account.toutiao;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import account.main.LoginProvider;
import account.main.ServiceInitializer;
import account.main.ServiceLocator;

/**
 * <p>
 * Facebook 服务初始化
 */


public class FacebookInitializer implements ServiceInitializer<LoginProvider> {
    @Override
    public void init(Context context) {
        // The SDK is initialized first so that activateApp and the provider's later LoginManager
        // calls run against a ready SDK.
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(context);
        FacebookLoginProvider facebookLoginProvider = new FacebookLoginProvider();
        ServiceLocator.register(LoginProvider.class, facebookLoginProvider);
    }

}
