package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.bytedance.ttgame.channel.R;

/** Offers to bind the device's guest account to the account that just signed in. */
public class TipsAuthBindVisitorDialog extends AlertDialog {

    public interface Callback {
        void onBind();

        void onCancel();
    }

    private TipsAuthBindVisitorDialog(Context context) {
        super(context);
    }

    public static TipsAuthBindVisitorDialog create(Activity activity, Callback callback) {
        TipsAuthBindVisitorDialog dialog = new TipsAuthBindVisitorDialog(activity);
        dialog.setMessage(activity.getString(R.string.gsdk_login_bind_visitor_tips));
        dialog.setButton(BUTTON_POSITIVE, activity.getString(R.string.gsdk_login_bind), (d, which) -> callback.onBind());
        dialog.setButton(BUTTON_NEGATIVE, activity.getString(R.string.gsdk_login_not_now), (d, which) -> callback.onCancel());
        dialog.setCancelable(false);
        return dialog;
    }

    public void showDialog() {
        show();
    }
}
