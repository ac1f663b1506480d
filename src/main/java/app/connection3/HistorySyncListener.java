/*
 * Callback for the live request sent by ConnectionFacade.sendMessage. It only logs: failures go
 * with their throwable at error level, successes at debug level, and the failure code is not
 * logged.
 */
package app.connection3;

import androidx.annotation.Nullable;

import app.util.AppLog;
import app.connection2.Connection;

/**
 * 历史消息同步监听
 */
public class HistorySyncListener implements Connection.ResultCallback {
	private static final String TAG = "NovaConnFacade";
	public final ConnectionFacade facade;

	public HistorySyncListener(ConnectionFacade facade) {
		this.facade = facade;
	}

	@Override
	public void onFail(int code, @Nullable Throwable ex) {
		AppLog.error(TAG, "syncHistoryMsg send failed", ex);
	}

	@Override
	public void onSuccess() {
		AppLog.debug(TAG, "syncHistoryMsg send success");
	}
}
