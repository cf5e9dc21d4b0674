/*
 * Supplies the LINE login provider in two ways: init registers one provider with ServiceLocator
 * under LineAuthService, while createService and getService build a new provider on every call
 * with the same channel id.
 */
package account.toutiao;

import android.content.Context;

import account.main.PlatformService;
import account.main.LineAuthService;
import account.main.ServiceFactory;
import account.main.ServiceLocator;
import account.main.ServiceInitializer;

public class LineLoginServiceFactory implements ServiceFactory<LineAuthService>, ServiceInitializer<LineAuthService> {
    String channelId;

    public LineLoginServiceFactory(String channelId){
        this.channelId = channelId;
    }

    @Override
    public LineAuthService createService(Context context) {
        return new LineLoginProvider(channelId);
    }

    @Override
    public void init(Context context) {
        // This instance is separate from the ones createService returns.
        LineLoginProvider provider = new LineLoginProvider(channelId);
        ServiceLocator.register(LineAuthService.class, provider);
    }

    @Override
    public PlatformService getService(Context context) {
        return createService(context);
    }
}
