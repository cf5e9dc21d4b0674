package account.toutiao;

/** The outcome of a bind: the passport user after it. */
public class BindResponse extends ApiEvent {
    public PassportUserBase userInfo;

    public BindResponse(boolean success, int type) {
        super(success, type);
    }
}
