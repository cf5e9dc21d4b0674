/*
 * Dialog that inflates a loading layout and shows or hides its progress bar through the show and
 * dismiss callbacks it implements.
 */
package account.toutiao;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.ttgame.channel.R;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

	private RelativeLayout progressBar;

	public LoadingDialog(Context context, int themeResId) {
		super(context, themeResId);
		initView(context);
	}

	private void initView(Context context) {
		// With a null parent, the root layout params from the XML are not applied when inflating.
		View view = LayoutInflater.from(context.getApplicationContext())
				.inflate(R.layout.view_loading, null);
		this.setContentView(view);
		progressBar = (RelativeLayout) view.findViewById(R.id.rl_progress_bar);
	}

	/**
	 * Runs only if this object is registered as a dismiss listener.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		progressBar.setVisibility(View.VISIBLE);
	}
}
