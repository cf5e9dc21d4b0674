// Stands in for the LINE SDK for Android (com.linecorp:linesdk; not served). Only what LineLoginProvider calls.
// The provider starts the login screen for a result; its answer comes back through onActivityResult, as
// LineLoginApi.answer builds it.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

public class LineLoginApi {
    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent().setClassName(context, "com.linecorp.linesdk.auth.internal.LineAuthenticationActivity")
                .putExtra("channel_id", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("response_code")) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError("Callback intent is null"));
        }
        LineApiResponseCode code = LineApiResponseCode.valueOf(intent.getStringExtra("response_code"));
        if (code == LineApiResponseCode.SUCCESS) {
            return new LineLoginResult(code, new LineCredential(new LineAccessToken(intent.getStringExtra("access_token"))), null);
        }
        return new LineLoginResult(code, null, new LineApiError(intent.getStringExtra("error_message")));
    }

    /** What the login screen answers: SUCCESS with an access token, else the code with an error message. */
    public static Intent answer(LineApiResponseCode code, String accessTokenOrMessage) {
        return new Intent().putExtra("response_code", code.name())
                .putExtra(code == LineApiResponseCode.SUCCESS ? "access_token" : "error_message", accessTokenOrMessage);
    }
}
