/*
 * Builds SecondaryLoginViewModel instances that use the SecondaryLoginRepository given at
 * construction. Requests for any other ViewModel class fall back to the default no-argument
 * construction.
 */
package account.toutiao;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.sdk.module.account.login.viewmodel.SecondaryLoginViewModel;

public class SecondaryLoginViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private SecondaryLoginRepository repository;

    public SecondaryLoginViewModelFactory(SecondaryLoginRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Also matches a request for any supertype of SecondaryLoginViewModel.
        if (modelClass.isAssignableFrom(SecondaryLoginViewModel.class)) {
            return (T) new SecondaryLoginViewModel(repository);
        }
        return super.create(modelClass);
    }
}
