package account.toutiao;

/** Takes up a Google Play purchase found unpaid-for on the pay server at start: its token goes up next. */
public class UnfinishedOrderStep extends PayState {

    public UnfinishedOrderStep(PayCoordinator coordinator, PayStore payStore, PayCallbackNotifier notifier, PipoEventListener eventListener) {
        super(coordinator, payStore, notifier, eventListener);
    }

    @Override
    public PayStep getNextStep() {
        return PayStep.ExtraUploadToken;
    }

    @Override
    protected void run(PayRequestState state) {
        state.execute();
        moveOn(state);
    }

    @Override
    protected void report(PayResult result, PayFailureInfo info) {
        notifier.notifyExtraPayCallback(result, info);
    }
}
