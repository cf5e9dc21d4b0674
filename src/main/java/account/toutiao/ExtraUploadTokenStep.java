package account.toutiao;

/**
 * The token upload of a pay found unfinished at start; the result goes to the extra pay callback.
 * With uploads 0 (an order whose token is already on the server) it goes straight to the order query.
 */
public class ExtraUploadTokenStep extends UploadTokenStep {
    private final int uploads;

    public ExtraUploadTokenStep(PayCoordinator coordinator, PayStore payStore, PayCallbackNotifier notifier,
                                PipoEventListener eventListener, int uploads) {
        super(coordinator, payStore, notifier, eventListener);
        this.uploads = uploads;
    }

    @Override
    public PayStep getNextStep() {
        return PayStep.ExtraQueryOrder;
    }

    @Override
    protected void run(PayRequestState state) {
        if (uploads == 0 || state.getPurchase() == null) {
            moveOn(state);
        } else {
            super.run(state);
        }
    }

    @Override
    protected void report(PayResult result, PayFailureInfo info) {
        notifier.notifyExtraPayCallback(result, info);
    }
}
