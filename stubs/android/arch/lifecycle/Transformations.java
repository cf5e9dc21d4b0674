// Stands in for android.arch.lifecycle.Transformations of android.arch.lifecycle:livedata (not served).
package android.arch.lifecycle;

import android.arch.core.util.Function;

public class Transformations {
    public static <X, Y> LiveData<Y> switchMap(LiveData<X> trigger, final Function<X, LiveData<Y>> func) {
        final MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(trigger, new Observer<X>() {
            LiveData<Y> source;

            @Override
            public void onChanged(X x) {
                LiveData<Y> newLiveData = func.apply(x);
                if (source == newLiveData) {
                    return;
                }
                if (source != null) {
                    result.removeSource(source);
                }
                source = newLiveData;
                if (source != null) {
                    result.addSource(source, new Observer<Y>() {
                        @Override
                        public void onChanged(Y y) {
                            result.setValue(y);
                        }
                    });
                }
            }
        });
        return result;
    }
}
