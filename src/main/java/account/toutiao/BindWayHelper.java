package account.toutiao;

/** The name monitoring gives the way an account was bound. */
public class BindWayHelper {
    public static String getBindWayByUserType(int userType, boolean isPwdLogin) {
        if (userType == LoginConstants.MOBILE) {
            return isPwdLogin ? "password" : "verify_code";
        }
        return LoginTypeUtils.getPlatformNameByUserType(userType);
    }
}
