/*
 * Builds SwitchAccountViewModel with the repository given to the constructor, because the
 * inherited factory can only call no-argument constructors. Any other requested class is created
 * by the superclass.
 */
package account.toutiao;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.sdk.module.account.switchaccount.viewmodel.SwitchAccountViewModel;

public class SwitchAccountViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private AccountRepository accountRepository;
    public SwitchAccountViewModelFactory(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // This is true when modelClass is SwitchAccountViewModel or one of its supertypes.
        if (modelClass.isAssignableFrom(SwitchAccountViewModel.class)) {
            return (T) new SwitchAccountViewModel(accountRepository);
        }
        return super.create(modelClass);
    }
}
