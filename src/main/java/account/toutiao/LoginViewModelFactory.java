/*
 * Builds LoginViewModel instances that use the LoginAccountStore given at construction, for use
 * with ViewModelProvider. Requests for other ViewModel classes go to the default no-argument
 * construction.
 */
package account.toutiao;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.sdk.module.account.login.viewmodel.LoginViewModel;

public class LoginViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private LoginAccountStore repository;

    public LoginViewModelFactory(LoginAccountStore repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Also matches a request for any supertype of LoginViewModel.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(this.repository);
        }
        return super.create(modelClass);
    }
}
