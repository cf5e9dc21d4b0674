package account.toutiao;

/** The outcome of a mobile quick login. */
public abstract class SafeCheckResponse extends ResponseCallback<SmsLoginResponse> {
}
