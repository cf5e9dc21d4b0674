/*
 * Opens the customer service page for a URL in the SDK web view, titled with a localized string
 * from the app context.
 */
package account.toutiao;

import android.app.Activity;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

public class CustomerService {
	public static void showCustomerService(Activity activity, String url) {
		// A null or finishing activity cannot host the web view, so the call does nothing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		IWebViewService service = ServiceManager.get()
				.getService(IWebViewService.class);
		service.showWebView(activity, SdkCoreData.getInstance().getAppContext()
				.getResources().getString(R.string.gsdk_account_customer_service), url);
	}
}
