package com.bytedance.ttgame.sdk.module.account.accountmanager;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.BindVisitorViewModel;
import com.bytedance.ttgame.sdk.module.account.switchaccount.SwitchAccountFragment;

import account.toutiao.AccountBindViewBinder;
import account.toutiao.AccountItem;
import account.toutiao.BindVisitorViewModelFactory;
import account.toutiao.ItemClickListener;
import account.toutiao.LoginConstants;
import account.toutiao.LoginFlows;
import account.toutiao.LoginType;
import account.toutiao.LoginTypeUtils;
import account.toutiao.VisitorRepository;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** The bind panel: the third parties the guest account can be bound to; a pick signs in there and binds it. */
public class AccountBindFragment extends Fragment implements ItemClickListener {

    private final Items items = new Items();
    private BindVisitorViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        items.clear();
        for (LoginType type : LoginTypeUtils.getLoginTypes(LoginConstants.SocialConfig.sort)) {
            items.add(new AccountItem(type, false));
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(AccountItem.class, new AccountBindViewBinder(this, -1));
        return SwitchAccountFragment.accountList(inflater, container, adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this, BindVisitorViewModelFactory.getInstance(new VisitorRepository()))
                .get(BindVisitorViewModel.class);
    }

    @Override
    public void onItemClick(View view, int position) {
        int userType = ((AccountItem) items.get(position)).loginType.getUserType();
        LoginFlows.authThenBind((LoginActivity) getActivity(), userType, viewModel.bindVisitor(),
                () -> viewModel.startBindVisitor(userType));
    }
}
