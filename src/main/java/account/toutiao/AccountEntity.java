package account.toutiao;

/** One row of the local account store (DbContract.TABLE_NAME): an account that logged in on this device. */
public class AccountEntity {
    public long time;
    public int type;
    public String info;
    public long uid;
    public String avatarUrl;
    public String screenName;
    public String platformAvatarUrl;
    public String platformScreenName;
}
