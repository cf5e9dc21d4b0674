package account.toutiao;

/** The outcome of a force bind. */
public abstract class ForceBindCallback extends ResponseCallback<ErrorEvent<BindResponse>> {
}
