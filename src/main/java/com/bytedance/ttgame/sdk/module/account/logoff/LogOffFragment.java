package com.bytedance.ttgame.sdk.module.account.logoff;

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
import com.bytedance.ttgame.sdk.module.account.logoff.viewmodel.LogOffViewModel;
import com.bytedance.ttgame.sdk.module.account.utils.PlatformDebug;

import account.toutiao.AppliesForLogoffAdapter;
import account.toutiao.AppliesItem;
import account.toutiao.LoadingHost;
import account.toutiao.LogOffRepository;
import account.toutiao.ViewModelFactories;

import java.util.ArrayList;

/** The log-off screen: the conditions of logging the account off, and the button that does it on the server. */
public class LogOffFragment extends Fragment {

    private LogOffViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_off, container, false);
        ArrayList<AppliesItem> items = new ArrayList<>();
        items.add(new AppliesItem(getString(R.string.gsdk_log_off_condition_data), getString(R.string.gsdk_log_off_condition_data_detail)));
        items.add(new AppliesItem(getString(R.string.gsdk_log_off_condition_binding), getString(R.string.gsdk_log_off_condition_binding_detail)));
        RecyclerView list = view.findViewById(R.id.rv_applies);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new AppliesForLogoffAdapter(items));
        view.findViewById(R.id.btn_log_off).setOnClickListener(v -> {
            ((LoadingHost) getActivity()).showLoading();
            viewModel.startLogOffI18n();
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this, ViewModelFactories.getInstance(new LogOffRepository())).get(LogOffViewModel.class);
        viewModel.getLogOffResult().observe(this, resource -> {
            if (resource == null || resource.status == Resource.Status.LOADING) {
                return;
            }
            ((LoadingHost) getActivity()).dismissLoadingDialog();
            if (resource.data != null && resource.data.isSuccess()) {
                PlatformDebug.showToast(getContext(), getString(R.string.gsdk_log_off_done));
                getActivity().finish();
            } else {
                PlatformDebug.showToast(getContext(), resource.data != null ? resource.data.message : getString(R.string.gsdk_account_network_error));
            }
        });
    }
}
