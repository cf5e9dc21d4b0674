// Stands in for android.arch.lifecycle.ViewModelProviders of android.arch.lifecycle:extensions (not served):
// one view-model store per activity or fragment, cleared (onCleared) when that owner is destroyed.
package android.arch.lifecycle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewModelProviders {
    private static final Map<LifecycleOwner, Map<String, ViewModel>> STORES = new WeakHashMap<>();
    private static final ViewModelProvider.Factory DEFAULT_FACTORY = new ViewModelProvider.NewInstanceFactory();

    public static ViewModelProvider of(FragmentActivity activity) {
        return of(activity, null);
    }

    public static ViewModelProvider of(Fragment fragment, ViewModelProvider.Factory factory) {
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
        return new ViewModelProvider(storeOf(fragment), factory != null ? factory : DEFAULT_FACTORY);
    }

    public static ViewModelProvider of(FragmentActivity activity, ViewModelProvider.Factory factory) {
        return new ViewModelProvider(storeOf(activity), factory != null ? factory : DEFAULT_FACTORY);
    }

    private static synchronized Map<String, ViewModel> storeOf(final LifecycleOwner owner) {
        Map<String, ViewModel> store = STORES.get(owner);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(owner, store);
            owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        clear(source);
                    }
                }
            });
        }
        return store;
    }

    private static void clear(LifecycleOwner owner) {
        Map<String, ViewModel> store;
        synchronized (ViewModelProviders.class) {
            store = STORES.remove(owner);
        }
        if (store != null) {
            for (ViewModel viewModel : store.values()) {
                viewModel.onCleared();
            }
        }
    }
}
