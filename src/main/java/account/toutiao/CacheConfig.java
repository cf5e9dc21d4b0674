/*
 * Reads the maximum account cache count from the SDK settings config JSON and falls back to
 * AccountConstants.CACHE_NUMBER when the config is null or lacks the max_cache key.
 */
package account.toutiao;

import account.main.SdkSettings;
import account.main.ServiceLocator;

import org.json.JSONObject;

public class CacheConfig {
    public static String MAX_CACHE_NUMBER = "max_cache";
    public static int getMaxCacheNumber(){
        SdkSettings configService = ServiceLocator.getService(SdkSettings.class);
        JSONObject configJsonObj = configService.getConfig();
        int maxNumber = AccountConstants.CACHE_NUMBER;
        if (configJsonObj != null) {
            maxNumber = configJsonObj.optInt(MAX_CACHE_NUMBER, AccountConstants.CACHE_NUMBER);
        }
        // Negative values are clamped to zero; for example, max_cache of -3 returns 0.
        return maxNumber >= 0 ? maxNumber : 0;
    }
}
