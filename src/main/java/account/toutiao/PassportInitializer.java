package account.toutiao;

/** Sets up the passport layer with the host config (its network and host). */
public class PassportInitializer {
    public static void init(PassportHostConfig config) {
        TTAccountSdk.init(config);
    }
}
