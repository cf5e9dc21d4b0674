/*
 * A screen that links an email address to the logged-in account. The user types an email, requests
 * a verification code, types the code and confirms. onClick asks MailboxViewModel to send the code
 * or bind the email. The view model's two result LiveData go to handleSendCodeResult and
 * handleBindEmailResult, which show toasts, report outcomes to MailboxMonitor and restart a
 * countdown on the send-code view. The email is kept in a field between the send and bind steps
 * and is masked onto the user info after a successful bind. The "source" argument decides whether
 * a back button shows and whether success moves to the user center.
 */
package com.bytedance.ttgame.sdk.module.account.mailbox;

import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.mailbox.viewmodel.MailboxViewModel;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.utils.PlatformDebug;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import account.toutiao.CodeCountDownTimer;
import account.toutiao.LoadingHost;
import account.toutiao.MailboxMonitor;
import account.toutiao.MailboxRepository;
import account.toutiao.PassportLoginManager;
import account.toutiao.ViewModelFactories;

public class AssociatedMailboxFragment extends Fragment implements View.OnClickListener {

    private EditText emailInput;
    private EditText codeInput;
    private TextView sendCodeView;
    private ImageView clearEmailView;
    private ImageView clearCodeView;
    private Button okButton;
    /**
     * Kept so a later successful send can stop the running countdown first, and so onDestroy can
     * cancel it.
     */
    private CodeCountDownTimer countDownTimer;

    private MailboxViewModel mailboxViewModel;
    private MailboxMonitor monitor;
    private TTUserInfo userInfo;
    private ImageView backView;
    private ImageView closeView;

    /**
     * Captured when a code is requested, or at confirm time if no send happened. It is read again
     * after a successful bind to store the masked address.
     */
    private String email;
    private String source;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            // The value defaults to an empty string when the key is missing and stays null when
            // there are no arguments. TextUtils.isEmpty treats both as empty below.
            source = getArguments().getString("source", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_associated_mailbox, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailInput = view.findViewById(R.id.et_email);
        codeInput = view.findViewById(R.id.et_code);
        sendCodeView = view.findViewById(R.id.send_code);
        clearEmailView = view.findViewById(R.id.img_clear_email);
        clearCodeView = view.findViewById(R.id.img_clear_code);
        okButton = view.findViewById(R.id.btn_ok);
        backView = view.findViewById(R.id.img_back);
        // An empty source hides back. The same check in handleBindEmailResult skips the move to
        // the user center.
        if (TextUtils.isEmpty(source)) {
            backView.setVisibility(View.GONE);
        }

        clearEmailView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        clearCodeView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        // This snapshot is taken once at view creation. The handlers use it for the user id in
        // monitor reports and report -1 instead when it is null.
        userInfo = PassportLoginManager.getInstance().getTTUserInfo();
        closeView = view.findViewById(R.id.img_close);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is scoped to this fragment and built by the factory around a new
        // MailboxRepository.
        mailboxViewModel = ViewModelProviders.of(this, ViewModelFactories.getInstance(new MailboxRepository())).get(MailboxViewModel.class);

        mailboxViewModel.sendEmailCodeResult().observe(this, this::handleSendCodeResult);
        mailboxViewModel.bindEmailResult().observe(this, this::handleBindEmailResult);
        addTextWatchers();
        // monitor is assigned after the observers are registered. This works because LiveData
        // delivers to them only once the fragment is started, after this method returns.
        monitor = new MailboxMonitor();
    }

    private void handleSendCodeResult(Resource<UserInfoResponse> result) {

        if (result != null) {
            // SUCCESS only means the request completed. data.code then decides the outcome, and
            // any nonzero code shows the server message as a toast. A null result or null data
            // does nothing.
            switch (result.status) {
                case SUCCESS:
                    UserInfoResponse data = result.data;
                    if (data != null) {
                        if (data.code == 0) {
                            // 验证码发送成功，开始倒计时
                            if (userInfo != null) {
                                monitor.sendCodeSuccessMonitor(userInfo.getUserId());
                            }
                            if (countDownTimer != null) {
                                // 停止上一次倒计时，并恢复发送按钮的文字
                                countDownTimer.cancel();
                                countDownTimer.onFinish();
                            }
                            countDownTimer = new CodeCountDownTimer(sendCodeView, 60000, 1000);
                            countDownTimer.start();
                        } else {
                            PlatformDebug.showToast(SdkCoreData.getInstance().getAppContext(), data.message);
                            if (userInfo != null) {
                                monitor.sendCodeFailMonitor(userInfo.getUserId(), data.code, data.message);
                            } else {
                                monitor.sendCodeFailMonitor(-1, data.code, data.message);
                            }
                        }
                    }
                    break;
                // A failed request shows a generic network toast. It reports the fixed code -3000
                // with the resource's message, since no server code exists.
                case ERROR:
                    netWorkError();
                    if (userInfo != null) {
                        monitor.sendCodeFailMonitor(userInfo.getUserId(), -3000, result.message);
                    } else {
                        monitor.sendCodeFailMonitor(-1, -3000, result.message);
                    }
                default:
                    break;
            }
        }
    }

    private void handleBindEmailResult(Resource<UserInfoResponse> result) {
        ((LoadingHost)(getActivity())).dismissLoadingDialog();
        if (result != null) {
            switch (result.status) {
                case SUCCESS:
                    UserInfoResponse data = result.data;
                    if (data != null) {
                        if (data.code == 0) {
                            // 绑定成功，跳转到账户管理界面
                            if (!TextUtils.isEmpty(source)) {
                                navigateToUserCenter();
                            }
                            // User info is read fresh from the login manager here. For example, an
                            // email whose part before '@' is abcdef is stored as abc***.
                            TTUserInfo ttUserInfo = PassportLoginManager.getInstance().getTTUserInfo();
                            if (ttUserInfo != null) {
                                ttUserInfo.setEmail(replaceUserName(email));
                            }
                            if (ttUserInfo != null) {
                                monitor.associateEmailSuccessMonitor(ttUserInfo.getUserId());
                            }
                        } else {
                            PlatformDebug.showToast(SdkCoreData.getInstance().getAppContext(), data.message);
                            if (userInfo != null) {
                                monitor.associateEmailFailMonitor(userInfo.getUserId(), data.code, data.message);
                            } else {
                                monitor.associateEmailFailMonitor(-1, data.code, data.message);
                            }
                        }
                    }
                    break;
                case ERROR:
                    netWorkError();
                    if (userInfo != null) {
                        monitor.associateEmailFailMonitor(userInfo.getUserId(), -3000, result.message);
                    } else {
                        monitor.associateEmailFailMonitor(-1, -3000, result.message);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Send code is clickable only while the email box has text. OK is enabled only when both boxes
     * hold text. A box's own length is checked raw, so spaces count, while the other box is
     * trimmed first.
     */
    private void addTextWatchers() {
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the email disables OK whatever the code box holds.
                if (s.length() == 0) {
                    sendCodeView.setClickable(false);
                    okButton.setEnabled(false);
                    clearEmailView.setVisibility(View.GONE);
                } else {
                    sendCodeView.setClickable(true);
                    clearEmailView.setVisibility(View.VISIBLE);
                    // Text in the email box alone does not enable OK; the code box must also hold
                    // non-blank text.
                    if (!TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                        okButton.setEnabled(true);
                    }
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the code disables OK and hides its clear icon.
                if (s.length() == 0) {
                    okButton.setEnabled(false);
                    clearCodeView.setVisibility(View.GONE);
                } else {
                    clearCodeView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                        okButton.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.img_clear_email) {
            emailInput.setText("");
        } else if (v.getId() == R.id.img_clear_code) {
            codeInput.setText("");
        } else if (v.getId() == R.id.send_code) {
            // The trimmed email is stored so the bind step and the success handler use the address
            // the code went to. No request is sent if it is blank.
            email = emailInput.getText().toString().trim();
            if (!TextUtils.isEmpty(email)) {
                monitor.startSendCode();
                mailboxViewModel.startSendEmailCode(email);
            }
        } else if (v.getId() == R.id.img_back) {
            Navigation.findNavController(v).navigateUp();
        } else if (v.getId() == R.id.btn_ok) {
            // The box is read only when no send captured an email. An address captured earlier is
            // kept even if the box was edited since.
            if (TextUtils.isEmpty(email)) {
                email = emailInput.getText().toString().trim();
            }
            // Only the code is passed to startBindEmail. A blank code sends nothing, although
            // email may already have been captured above.
            String code = codeInput.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                monitor.startAssociateEmail();
                // Loading is shown only for a live activity that implements LoadingHost.
                // handleBindEmailResult dismisses it when the result arrives.
                if ((getActivity() != null) && (!getActivity().isFinishing())) {
                    if (getActivity() instanceof LoadingHost) {
                        ((LoadingHost)(getActivity())).showLoading();
                    }
                }
                mailboxViewModel.startBindEmail(code);
            }
        } else if (v.getId() == R.id.img_close) {
            // This finishes the hosting activity, not only this fragment, and is skipped if it is
            // already finishing.
            if ((getActivity() != null) && (!getActivity().isFinishing())) {
                getActivity().finish();
            }
        }
    }

    //网络错误
    private void netWorkError() {
        // The message and toast use the application context from SdkCoreData, not this fragment's
        // activity.
        Resources resources = SdkCoreData.getInstance().getAppContext().getResources();
        String message = resources.getString(R.string.gsdk_account_network_error);
        PlatformDebug.showToast(SdkCoreData.getInstance().getAppContext(), message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The dialog is dismissed here as well, because observers stop on destroy, so a bind still
        // pending would never reach handleBindEmailResult.
        if ((getActivity() != null) && (!getActivity().isFinishing())) {
            ((LoadingHost)(getActivity())).dismissLoadingDialog();
        }
    }

    private void navigateToUserCenter() {
        // Any exception from popping or navigating is printed and swallowed. The success handler
        // therefore still stores the masked email and reports success afterwards.
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on this fragment
            // manager's back stack.
            getFragmentManager().popBackStack(null , FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // popUpTo user_center, inclusive, removes any existing user center entry before the
            // new one is pushed, so it never appears twice.
            NavOptions navOptions = new NavOptions.Builder()
                    .setEnterAnim(com.bytedance.ttgame.channel.R.anim.slide_in_right_enter_anim)
                    .setExitAnim(com.bytedance.ttgame.channel.R.anim.slide_in_right_exit_anim)
                    .setPopEnterAnim(com.bytedance.ttgame.channel.R.anim.slide_in_left_pop_enter_anim)
                    .setPopExitAnim(com.bytedance.ttgame.channel.R.anim.slide_in_left_pop_exit_anim)
                    .setPopUpTo(R.id.user_center,true)
                    .build();
            // The controller is found through the activity's nav host view. Nothing is navigated
            // if the activity is gone or finishing.
            if ((getActivity() != null) && (!getActivity().isFinishing())) {
                NavController controller = Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment));
                controller.navigate(R.id.user_center,null,navOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Masks an email for display by taking the part before the first '@'. A part shorter than
     * three characters comes back whole: "ab" gives "ab". Otherwise the first three characters get
     * "***" appended: "abc" gives "abc***" and "abcdef" gives "abc***". Input without '@' gives an
     * empty string. The argument must be non-null, since indexOf is called on it.
     */
    public String replaceUserName(String userName) {
        String userNameTmp = "";
        int pos = userName.indexOf("@");
        if (pos >= 0) {
            userNameTmp = userName.substring(0, pos);
        } else {
            return "";
        }

        //小于3位直接展示全部
        if (userNameTmp.length() < 3) {
            return userNameTmp;
        } else {
            StringBuilder sb = new StringBuilder();
            return sb.append(userNameTmp.substring(0,3)).append("***").toString();
        }
    }
}
