/*
 * Shows a short, centered toast with a custom inflated layout that fades in over 100 ms. showToast
 * resolves a string resource and passes the text to showCustomToast, which sizes the text view
 * according to the message length before showing it.
 */
package account.toutiao;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ttgame.channel.R;

import account.main.DpUtils;

public class ToastUtil {
    public static void showToast(Context context, @StringRes int stringId) {
        CharSequence text = context.getResources().getText(stringId);
        showCustomToast(context, text);
    }


    public static void showCustomToast(Context context, CharSequence message) {
        // A null context or an empty message shows nothing, but showToast reads resources from the
        // context before this check, so it needs a non-null context.
        if (context == null || TextUtils.isEmpty(message)) return;
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.layout_custom_toast, null);
        // Animates alpha from 0 to 1 over 100 ms, starting before the view is attached.
        fadeIn(toastRoot);
        TextView tv = toastRoot.findViewById(R.id.tv_custom_toast);
        // The cast requires the text view's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        // Messages of up to 8 characters keep the layout's own size with 16 dp margins, and longer
        // ones get a fixed 136 by 48 dp box; e.g. "Saved" (5 chars) takes the first branch and
        // "Binding succeeded" (17) the second.
        if (message.length() <= 8) {
            int h = DpUtils.dp2px(context, 16);
            int v = DpUtils.dp2px(context, 16);
            params.setMargins(h, v, h, v);
        } else {
            int h = DpUtils.dp2px(context, 16);
            int v = DpUtils.dp2px(context, 16);
            params.width = DpUtils.dp2px(context, 136);
            params.height = DpUtils.dp2px(context, 48);
            params.setMargins(h, v, h, v);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(params);
        tv.setText(message);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    private static void fadeIn(View view) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setDuration(100);
        fadeIn.start();
    }


}
