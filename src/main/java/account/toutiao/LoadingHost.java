/*
 * Contract for a component that can show and dismiss a loading indicator.
 */
package account.toutiao;

public interface LoadingHost {

	void showLoading();

	void dismissLoadingDialog();

}
