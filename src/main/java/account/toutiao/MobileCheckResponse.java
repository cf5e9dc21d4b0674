package account.toutiao;

/** The outcome of DeviceVerifier: whether the device is verified. */
public class MobileCheckResponse extends ApiEvent {
    private boolean verified;

    public MobileCheckResponse(boolean success, int type) {
        super(success, type);
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
