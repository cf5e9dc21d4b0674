/*
 * Builds BindVisitorViewModel instances wired to a VisitorRepository, through a single factory
 * object kept in a static field for the whole process. Requests for any other ViewModel class fall
 * back to the default no-argument construction.
 */
package account.toutiao;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.sdk.module.account.login.viewmodel.BindVisitorViewModel;

public class BindVisitorViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private VisitorRepository repository;
    private static BindVisitorViewModelFactory instance;

    /**
     * Only the repository from the first call is kept; later calls return the existing factory and
     * ignore their argument.
     */
    public static BindVisitorViewModelFactory getInstance(VisitorRepository repository) {
        if (instance == null) {
            instance = new BindVisitorViewModelFactory(repository);
        }
        return instance;
    }

    private BindVisitorViewModelFactory(VisitorRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches a request for any supertype of BindVisitorViewModel, such
        // as ViewModel itself.
        if (modelClass.isAssignableFrom(BindVisitorViewModel.class)) {
            return (T) new BindVisitorViewModel(this.repository);
        }
        return super.create(modelClass);
    }
}
