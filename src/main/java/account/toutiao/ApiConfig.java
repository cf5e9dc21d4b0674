package account.toutiao;

/** The passport endpoints, on the host that the PassportHostConfig names. */
public class ApiConfig {
    public static final ApiConfig config = new ApiConfig();

    String url(String path) {
        return "https://" + TTAccountSdk.getConfig().getHost() + path;
    }

    public String getMobileCheckPath() {
        return url("/passport/mobile/check/");
    }

    public String getMergePath() {
        return url("/passport/account/merge/");
    }

    public String getMergeInfoPath() {
        return url("/passport/user/merge_info/");
    }

    public String getUserinfoUrl() {
        return url("/passport/user/info/");
    }
}
