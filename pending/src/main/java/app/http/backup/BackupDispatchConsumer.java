package app.http.backup;

import app.net.conn.core.AppCharsets;

import t.a.a.v;

/**
 * Forwards each non-duplicate decoded message to HttpBackupTask.dispatch.
 */
public final class BackupDispatchConsumer implements v<AppCharsets> {
    public final static BackupDispatchConsumer INSTANCE = new BackupDispatchConsumer();

    private BackupDispatchConsumer() {
    }

    @Override
    public final void accept(AppCharsets appCharsets) {
        HttpBackupTask.dispatch(appCharsets);
    }
}
