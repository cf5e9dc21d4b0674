/*
 * Supplies the Kakao SDK with its session and application settings by overriding the adapter's two
 * config methods, each of which returns a new anonymous config object. The application config
 * returns the context passed to the constructor, so that context is what the SDK receives whenever
 * it asks.
 */
package account.toutiao;

import android.content.Context;

import com.kakao.auth.ApprovalType;
import com.kakao.auth.AuthType;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.ISessionConfig;
import com.kakao.auth.KakaoAdapter;

/**
 * <p>
 * Kakao SDK 配置
 */

public class KakaoSdkConfig extends KakaoAdapter {
    private Context context;

    protected KakaoSdkConfig(Context context) {
        this.context = context;
    }

    @Override
    public ISessionConfig getSessionConfig() {
        return new ISessionConfig() {
            @Override
            public AuthType[] getAuthTypes() {
                // Three sign-in routes are offered, in this order: the Talk app, the Story app,
                // then the account.
                return new AuthType[]{AuthType.KAKAO_TALK, AuthType.KAKAO_STORY, AuthType.KAKAO_ACCOUNT};
            }

            @Override
            public boolean isUsingWebviewTimer() {
                return false;
            }

            @Override
            public boolean isSecureMode() {
                return false;
            }

            @Override
            public ApprovalType getApprovalType() {
                return ApprovalType.INDIVIDUAL;
            }

            @Override
            public boolean isSaveFormData() {
                return true;
            }
        };
    }

    @Override
    public IApplicationConfig getApplicationConfig() {
        return new IApplicationConfig() {
            @Override
            public Context getApplicationContext() {
                return context;
            }
        };
    }
}
