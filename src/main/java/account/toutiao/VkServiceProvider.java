/*
 * Supplies VK-based login services: init initializes the VK SDK and then registers one
 * VkLoginProvider with ServiceLocator, while createService and createAppService each return a new,
 * separate instance.
 */
package account.toutiao;

import android.content.Context;

import com.vk.api.sdk.VK;

import account.main.BaseService;
import account.main.LoginService;
import account.main.ServiceCreator;
import account.main.ServiceLocator;
import account.main.ServiceInitializer;

public class VkServiceProvider implements ServiceCreator<LoginService>, ServiceInitializer<LoginService> {

    public LoginService createService(Context context) {
        return new VkLoginProvider();
    }

    public void init(Context context) {
        // The SDK is initialized before the provider is registered, so lookups find a provider
        // backed by a ready SDK.
        VK.initialize(context);

        LoginService service = new VkLoginProvider();
        ServiceLocator.register(LoginService.class, service);
    }


    public BaseService createAppService(Context context) {
        return createService(context);
    }
}
