package account.toutiao;

/** One step of a pay: does its part, then hands the pay on to the step that PayCoordinator gives. */
public abstract class PayState {
    protected final PayCoordinator coordinator;
    protected final PayCallbackNotifier notifier;
    private final PipoEventListener eventListener;

    protected PayState(PayCoordinator coordinator, PayStore payStore, PayCallbackNotifier notifier, PipoEventListener eventListener) {
        this.coordinator = coordinator;
        this.notifier = notifier;
        this.eventListener = eventListener;
    }

    /** The step that follows this one. */
    public abstract PayStep getNextStep();

    protected abstract void run(PayRequestState state);

    public void execute(PayRequestState state) {
        if (state.isFinished()) {
            return;
        }
        Logger.i("{PipoPay}", "Step: %s, product: %s, order: %s", getClass().getSimpleName(), state.getProductId(), state.getOrderId());
        if (eventListener != null) {
            eventListener.onPayStep(getClass().getSimpleName(), state.getProductId(), state.getOrderId());
        }
        run(state);
    }

    protected void moveOn(PayRequestState state) {
        if (state.isFinished()) {
            return;
        }
        PayState next = coordinator.getNextState(this);
        if (next != null) {
            next.execute(state);
        }
    }

    protected void succeed(PayRequestState state) {
        finish(state, new PayResult(0, "pay success."));
    }

    protected void fail(PayRequestState state, int code, String message) {
        Logger.w("{PipoPay}", "%s failed, code: %s, message: %s", getClass().getSimpleName(), code, message);
        finish(state, new PayResult(code, message));
    }

    private void finish(PayRequestState state, PayResult result) {
        if (state.isFinished()) {
            return;
        }
        state.finish(result.isSuccess());
        PayMonitorSession monitor = state.getPipoPayMonitor();
        if (monitor != null) {
            if (result.isSuccess()) {
                monitor.endMonitorPayWithSuccess();
            } else if (result.getCode() == PerformPayStep.USER_CANCELED) {
                monitor.endMonitorPayWithCancel();
            } else {
                monitor.endMonitorPayWithFail(result.getCode(), result.getMessage());
            }
        }
        report(result, state.toPayInfo());
        coordinator.onPayRequestFinished(state);
    }

    protected void report(PayResult result, PayFailureInfo info) {
        notifier.notifyPayCallback(result, info);
    }
}
