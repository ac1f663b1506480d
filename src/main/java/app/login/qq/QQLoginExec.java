/*
 * Starts QQ login through a Tencent instance, which is created on first use from the listener's
 * app id and then reused. The instance is handed to the QQLoginUiListener so its JSON handler can
 * store the token, and its resources are released in release().
 */
package app.login.qq;

import android.app.Activity;

import com.obronix.common.user.api.BaseLoginExec;

import app.user3.AppContextHolder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQLoginExec extends BaseLoginExec {
	public Tencent tencent;

	public void login(Activity activity, IUiListener listener) {
		if (tencent == null) {
			tencent = Tencent.createInstance(((QQLoginUiListener) listener).getAppId(), AppContextHolder.getContext());
		}
		if (tencent == null) {
			return;
		}
		if (listener instanceof QQLoginUiListener) {
			((QQLoginUiListener) listener).setTencent(tencent);
			tencent.login(activity, "all", listener);
		}
	}

	@Override
	public void release() {
		if (tencent != null) {
			tencent.releaseResource();
		}
	}
}
