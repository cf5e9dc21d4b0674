package account.main;

/** What the SDK-side login sends: channel, user type, the account's {user_id, token} and whether it came by succession code. */
public class LoginParams {
    private String channelId;
    private int userType;
    private String data;
    private boolean quote;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** Marks a login by succession code. */
    public void setQuote(boolean quote) {
        this.quote = quote;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getUserType() {
        return userType;
    }

    public String getData() {
        return data;
    }

    public boolean isQuote() {
        return quote;
    }
}
