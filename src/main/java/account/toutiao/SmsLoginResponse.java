package account.toutiao;

/** The outcome of a mobile (quick) login. */
public class SmsLoginResponse extends PassportLoginResult {
    public SmsLoginResponse(boolean success, int type) {
        super(success, type);
    }
}
