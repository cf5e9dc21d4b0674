// Stands in for android.arch.lifecycle.MediatorLiveData of android.arch.lifecycle:livedata (not served):
// its sources are observed only while the mediator itself has active observers.
package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class MediatorLiveData<T> extends MutableLiveData<T> {
    private final Map<LiveData<?>, Source<?>> sources = new HashMap<>();

    public <S> void addSource(LiveData<S> source, Observer<S> onChanged) {
        Source<S> added = new Source<>(source, onChanged);
        Source<?> existing = sources.get(source);
        if (existing != null) {
            if (existing.observer != onChanged) {
                throw new IllegalArgumentException("This source was already added with the different observer");
            }
            return;
        }
        sources.put(source, added);
        if (hasActiveObservers()) {
            added.plug();
        }
    }

    public <S> void removeSource(LiveData<S> toRemove) {
        Source<?> source = sources.remove(toRemove);
        if (source != null) {
            source.unplug();
        }
    }

    @Override
    protected void onActive() {
        for (Source<?> source : sources.values()) {
            source.plug();
        }
    }

    @Override
    protected void onInactive() {
        for (Source<?> source : sources.values()) {
            source.unplug();
        }
    }

    private static class Source<V> implements Observer<V> {
        final LiveData<V> liveData;
        final Observer<V> observer;
        int version = START_VERSION;

        Source(LiveData<V> liveData, Observer<V> observer) {
            this.liveData = liveData;
            this.observer = observer;
        }

        void plug() {
            liveData.observeForever(this);
        }

        void unplug() {
            liveData.removeObserver(this);
        }

        @Override
        public void onChanged(V v) {
            if (version != liveData.getVersion()) {
                version = liveData.getVersion();
                observer.onChanged(v);
            }
        }
    }
}
