package account.toutiao;

/** A billing API task: answers with its data D, or with an error event E. */
public abstract class BaseBillingTask<E, D> {
}
