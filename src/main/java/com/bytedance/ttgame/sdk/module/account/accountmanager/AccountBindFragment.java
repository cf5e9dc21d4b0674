package com.bytedance.ttgame.sdk.module.account.accountmanager;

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
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.BindVisitorViewModel;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import account.toutiao.AccountBindViewBinder;
import account.toutiao.AccountItem;
import account.toutiao.AuthorizeServiceProvider;
import account.toutiao.BindResponses;
import account.toutiao.BindVisitorViewModelFactory;
import account.toutiao.ItemClickListener;
import account.toutiao.LoadingHost;
import account.toutiao.LoginAccountStore;
import account.toutiao.LoginConstants;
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
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_account_list, container, false);
        for (LoginType type : LoginTypeUtils.getLoginTypes(LoginConstants.SocialConfig.sort)) {
            items.add(new AccountItem(type, false));
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(AccountItem.class, new AccountBindViewBinder(this, -1));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this, BindVisitorViewModelFactory.getInstance(new VisitorRepository()))
                .get(BindVisitorViewModel.class);
        viewModel.bindVisitor().observe(this, resource -> {
            if (resource == null || resource.status == Resource.Status.LOADING) {
                return;
            }
            UserInfoResponse response = resource.data != null ? resource.data : BindResponses.failWithNetWorkError();
            if (response.code == 0 && response.data != null) {
                new LoginAccountStore().saveLoginAccount(response.data);
            }
            answer(response);
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        int userType = ((AccountItem) items.get(position)).loginType.getUserType();
        ((LoadingHost) getActivity()).showLoading();
        AuthorizeServiceProvider.provideAuthorizeService().authorize(getActivity(),
                LoginTypeUtils.getPlatformByUserType(userType), new LoginType.LoginCallback() {
                    @Override
                    public void onSuccess(UserInfoResponse response) {
                        viewModel.startBindVisitor(userType);
                    }

                    @Override
                    public void onFailed(int code, String message, String token) {
                        onFailed(code, message, -1L);
                    }

                    @Override
                    public void onFailed(int code, String message, long ttUserId) {
                        UserInfoResponse response = new UserInfoResponse();
                        response.code = code;
                        response.message = message;
                        answer(response);
                    }
                });
    }

    private void answer(UserInfoResponse response) {
        if (getActivity() != null) {
            ((LoadingHost) getActivity()).dismissLoadingDialog();
            ViewModelProviders.of(getActivity()).get(LoginViewModel.class).getLoginLiveData().setValue(response);
        }
    }
}
