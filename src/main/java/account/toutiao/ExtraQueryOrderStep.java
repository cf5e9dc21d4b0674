package account.toutiao;

/** The order query of a pay found unfinished at start; the result goes to the extra pay callback. */
public class ExtraQueryOrderStep extends QueryOrderStep {

    public ExtraQueryOrderStep(PayCoordinator coordinator, BillingManager billingManager, PayStore payStore,
                               PayCallbackNotifier notifier, PipoEventListener eventListener) {
        super(coordinator, billingManager, payStore, notifier, eventListener);
    }

    @Override
    protected void report(PayResult result, PayFailureInfo info) {
        notifier.notifyExtraPayCallback(result, info);
    }
}
