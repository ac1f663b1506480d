/*
 * Logs whether the request from LoginHandler.login was sent; neither outcome changes any handler
 * state.
 */
package g.l.a.c.f.login;

import androidx.annotation.Nullable;

import app.util.AppLog;
import app.connection2.Connection;

public class LoginSendCallback implements Connection.ResultCallback {
	public final LoginHandler loginHandler;

	public LoginSendCallback(LoginHandler loginHandler) {
		this.loginHandler = loginHandler;
	}

	@Override
	public void onSuccess() {
		AppLog.debug(LoginHandler.TAG, "login send success");
	}

	@Override
	public void onFail(final int retCode, @Nullable final Throwable error) {
		AppLog.error(LoginHandler.TAG, "login send failed", error);
	}
}
