package account.toutiao;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.sdk.module.account.logoff.viewmodel.LogOffViewModel;
import com.bytedance.ttgame.sdk.module.account.mailbox.viewmodel.MailboxViewModel;

public class ViewModelFactories extends ViewModelProvider.NewInstanceFactory {
    private final Object repository;

    private ViewModelFactories(Object repository) {
        this.repository = repository;
    }

    public static ViewModelFactories getInstance(Object repository) {
        return new ViewModelFactories(repository);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(MailboxViewModel.class)) {
            return (T) new MailboxViewModel((MailboxRepository) repository);
        }
        if (modelClass.isAssignableFrom(LogOffViewModel.class)) {
            return (T) new LogOffViewModel((LogOffRepository) repository);
        }
        return super.create(modelClass);
    }
}
