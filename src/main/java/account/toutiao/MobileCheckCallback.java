package account.toutiao;

/** The outcome of DeviceVerifier.verifyDevice. */
public abstract class MobileCheckCallback extends ResponseCallback<MobileCheckResponse> {
}
