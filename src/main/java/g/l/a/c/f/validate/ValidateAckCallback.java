/*
 * Logs whether the reply to a server identity check was sent, with the return code on failure;
 * neither outcome changes ValidateHandler state.
 */
package g.l.a.c.f.validate;

import androidx.annotation.Nullable;

import app.util.AppLog;
import app.connection2.Connection;

public class ValidateAckCallback implements Connection.ResultCallback {
	public final ValidateHandler validateHandler;

	public ValidateAckCallback(ValidateHandler validateHandler) {
		this.validateHandler = validateHandler;
	}

	@Override
	public void onSuccess() {
		AppLog.debug(ValidateHandler.TAG, "身份验证回执消息发送成功");
	}

	@Override
	public void onFail(final int retCode, @Nullable final Throwable error) {
		AppLog.error(ValidateHandler.TAG, "身份验证回执消息发送失败:" + retCode, error);
	}
}
