/*
 * Initializes the Twitter SDK, either with explicit credentials or from the context alone, then
 * registers a TwitterLoginProvider with ServiceLocator under TwitterAuthService.
 */
package account.toutiao;

import android.content.Context;
import android.text.TextUtils;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import account.main.TwitterAuthService;
import account.main.ServiceLocator;
import account.main.ServiceInitializer;

public class TwitterInitializer implements ServiceInitializer<TwitterAuthService> {
    private String consumerKey;
    private String consumerSecret;

    /**
     * Leaves key and secret null, so init takes the context-only branch.
     */
    public TwitterInitializer(){}

    public TwitterInitializer(String consumerKey, String consumerSecret){
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    @Override
    public void init(Context context) {
        // Explicit credentials are used only when both key and secret are non-empty; if either is
        // missing, the SDK is initialized from the context alone and the other value is ignored.
        if(!TextUtils.isEmpty(consumerKey) && !TextUtils.isEmpty(consumerSecret))
            Twitter.initialize(new TwitterConfig.Builder(context)
                    .twitterAuthConfig(new TwitterAuthConfig(consumerKey, consumerSecret))
                    .build());
        else
            Twitter.initialize(context);
        // Registered after the SDK has been initialized in either branch.
        TwitterLoginProvider provider = new TwitterLoginProvider();
        ServiceLocator.register(TwitterAuthService.class, provider);
    }
}
