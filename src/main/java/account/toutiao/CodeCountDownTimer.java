package account.toutiao;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CodeCountDownTimer extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;

    public CodeCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setClickable(false);
        view.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        view.setText(text);
        view.setClickable(true);
    }
}
