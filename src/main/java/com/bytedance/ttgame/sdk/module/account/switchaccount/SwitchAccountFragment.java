package com.bytedance.ttgame.sdk.module.account.switchaccount;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.switchaccount.viewmodel.SwitchAccountViewModel;

import account.toutiao.AccountRepositoryImpl;
import account.toutiao.AddAccountBinder;
import account.toutiao.HistoricalAccountBinder;
import account.toutiao.ItemClickListener;
import account.toutiao.ItemDeleteListener;
import account.toutiao.LoginConstants;
import account.toutiao.PassportLoginManager;
import account.toutiao.SwitchAccountViewModelFactory;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** The switch panel: the device's history accounts (pick one to switch to it, or delete it) and an add-account row. */
public class SwitchAccountFragment extends Fragment implements ItemClickListener, ItemDeleteListener {

    private static final String ADD_ROW = "add";
    private final Items items = new Items();
    private final MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    private SwitchAccountViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        adapter.register(UserInfoData.class, new HistoricalAccountBinder(this, this, getActivity()));
        adapter.register(String.class, new AddAccountBinder(this, getActivity()));
        return accountList(inflater, container, adapter);
    }

    /** The account panels' list (fragment_account_list) showing the adapter's rows. */
    public static View accountList(LayoutInflater inflater, ViewGroup container, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_account_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this, new SwitchAccountViewModelFactory(new AccountRepositoryImpl()))
                .get(SwitchAccountViewModel.class);
        // Without UI (switchAccountWithoutUI): the list stays hidden and the named account is picked at once.
        long toUserId = getArguments() == null ? 0 : getArguments().getLong(LoginConstants.TO_USER_ID);
        getView().setVisibility(toUserId == 0 ? View.VISIBLE : View.GONE);
        viewModel.loadHistoryAccounts().observe(this, resource -> {
            if (resource != null && resource.status == Resource.Status.SUCCESS && resource.data != null) {
                items.clear();
                items.addAll(resource.data);
                items.add(ADD_ROW);
                adapter.notifyDataSetChanged();
                for (UserInfoData data : resource.data) {
                    if (data.userId == toUserId) {
                        switchTo(data);
                    }
                }
            }
        });
        viewModel.secondLoginResult().observe(this, ((LoginActivity) getActivity())::visitorLoginResult);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (!(items.get(position) instanceof UserInfoData)) {
            // 添加账号：回到登录面板
            getFragmentManager().beginTransaction().remove(this).commit();
            getActivity().findViewById(R.id.ll_login_panel).setVisibility(View.VISIBLE);
            return;
        }
        switchTo((UserInfoData) items.get(position));
    }

    private void switchTo(UserInfoData data) {
        viewModel.switchAccount(data.userId).observe(this, resource ->
                PassportLoginManager.getInstance().switchAccountResult(getActivity(), resource, viewModel, data));
    }

    @Override
    public void onItemDelete(int position) {
        UserInfoData data = (UserInfoData) items.get(position);
        viewModel.deleteAccount(data).observe(this, resource -> {
            if (resource != null && resource.data != null && items.remove(data)) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
