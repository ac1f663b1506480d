/*
 * Reports the result of sending the request from LoginHandler.refreshAtomInfo.
 */
package g.l.a.c.f.login;

import androidx.annotation.Nullable;

import app.util.AppLog;
import app.connection2.Connection;

public class AtomInfoSendCallback implements Connection.ResultCallback {
	public final LoginHandler loginHandler;

	public AtomInfoSendCallback(LoginHandler loginHandler) {
		this.loginHandler = loginHandler;
	}

	@Override
	public void onSuccess() {
		AppLog.debug(LoginHandler.TAG, "refreshAtomInfo send success");
	}

	@Override
	public void onFail(final int retCode, @Nullable final Throwable error) {
		// Clearing refreshing on failure means the next login response is handled as a real login
		// rather than swallowed as a refresh reply.
		loginHandler.refreshing = false;
		AppLog.error(LoginHandler.TAG, "refreshAtomInfo send failed", error);
	}
}
