/*
 * Tells a listener, once, whether a TextView's trimmed text fits on one line within its content
 * width. The check runs after the next global layout, when the view's width is known.
 */
package account.toutiao;

import android.text.TextPaint;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class SingleLineChecker {

    public static void isSingleLine(TextView textView, SingleLineListener listener) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the check run only once per call.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextPaint textPaint = textView.getPaint();
                // The paint's size is matched to the view's text size so the measurement uses the
                // size the text is drawn at.
                textPaint.setTextSize(textView.getTextSize());
                int text_width = (int) textPaint.measureText(textView.getText().toString().trim());
                // Content width is the view width minus the left and right padding. For example,
                // 300 px with 20 px each side gives 260: text measuring 261 reports false, and 260
                // reports true.
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (text_width > width) {
                    listener.isSingleLine(false);
                } else {
                    listener.isSingleLine(true);
                }
            }
        });

    }

    public interface SingleLineListener {

        void isSingleLine(boolean single);
    }
}
