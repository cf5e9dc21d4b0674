package account.toutiao;

/** The outcome of binding the visitor account to the passport user. */
public abstract class VisitorBindCallback extends ResponseCallback<BindResponse> {
}
