package g.main;

/** Tells the SDK's modules who is logged in. */
public interface UserInfoProvider {
    String getPlatformName();

    String getUserId();
}
