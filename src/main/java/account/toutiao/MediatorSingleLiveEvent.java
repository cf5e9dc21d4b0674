/*
 * MediatorLiveData that hands each value passed to setValue to observers at most once. setValue
 * raises a shared pending flag, and the wrapped observer must clear that flag before it forwards
 * the value. When several observers are registered, only the first one that sees a change receives
 * it.
 */
package account.toutiao;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class MediatorSingleLiveEvent<T> extends MediatorLiveData<T> {

    private static final String TAG = "MediatorSingleLiveEvent";

    /**
     * Shared by all wrapped observers, so one consumed value is consumed for all of them.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    @MainThread
    public void observe(LifecycleOwner owner, final Observer<T> observer) {

        if (hasActiveObservers()) {
            Timber.tag(TAG).w("Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // compareAndSet clears the flag atomically, so a redelivery after a lifecycle
                // restart, or a second observer, is dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Sends a null event, which an observer receives like any other value.
     */
    @MainThread
    public void clear() {
        setValue(null);
    }
}
