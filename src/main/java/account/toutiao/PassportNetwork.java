package account.toutiao;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** How the passport layer sends its requests (the host config hands in the SDK's network layer). */
public interface PassportNetwork {
    PassportResponse executeGet(int urlTemplate, String urlPattern, List<PassportParam> params) throws Exception;

    PassportResponse executePost(int urlTemplate, String urlPattern, Map<String, String> params, List<PassportParam> passportParams) throws Exception;

    int checkResponseException(Context context, Throwable throwable);
}
