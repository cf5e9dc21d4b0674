/*
 * Routes a login or bind response to one of three abstract handlers: success, an existing binding
 * that carries an auth token, or error.
 */
package account.toutiao;

public abstract class BindCallback2 extends ResponseCallback<PassportLoginResult> {

	@Override
	public void onResponse(PassportLoginResult result) {
		if (result.success) {
			onBindSuccess(result);
		} else if (result.isBindExist()) {
			// A bind-exist result with no auth token cannot go down the confirm path, so it is
			// handled as an error.
			if (result.authToken != null) {
				onBindExist(result, result.errorTip, result.confirmTip, result.authToken);
			} else {
				onBindError(result);
			}
		} else {
			onBindError(result);
		}
	}

	public abstract void onBindSuccess(PassportLoginResult result);

	public abstract void onBindExist(PassportLoginResult result, String errorTip, String confirmTip, String authToken);

	public abstract void onBindError(PassportLoginResult result);
}
