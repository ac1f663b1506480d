/*
 * Receives the outcome of the SYNC_PUSH request that PushManager schedules after a sync trigger;
 * failure is logged with status code and cause, success at info, with no retry.
 */
package app.push.dispatch;

import app.connection2.Connection;
import app.util.AppLog;

import androidx.annotation.Nullable;

public class SyncPushCallback implements Connection.ResultCallback {

    public final PushManager manager;

    public SyncPushCallback (PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFail (final int stat, @Nullable final Throwable throwable) {
        AppLog.error ("Push", "syncPush send fail, code: " + stat, throwable);
    }

    @Override
    public void onSuccess () {
        AppLog.info ("Push", "syncPush send success");
    }
}
