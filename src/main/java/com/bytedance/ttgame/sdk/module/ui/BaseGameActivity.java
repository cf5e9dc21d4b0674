package com.bytedance.ttgame.sdk.module.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import account.toutiao.AuthorizeServiceProvider;
import account.toutiao.LoadingDialog;
import account.toutiao.LoadingHost;

/** The SDK's own activities: a loading dialog, and sign-in results handed to the authorize service. */
public class BaseGameActivity extends FragmentActivity implements LoadingHost {

    private LoadingDialog loadingDialog;

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, 0);
            loadingDialog.setOnShowListener(loadingDialog);
            loadingDialog.setOnDismissListener(loadingDialog);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AuthorizeServiceProvider.provideAuthorizeService().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
