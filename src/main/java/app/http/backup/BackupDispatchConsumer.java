/*
 * Singleton callback that decodeMessages uses to pass each non-duplicate decoded backup message on
 * to HttpBackupTask.dispatch.
 */
package app.http.backup;

import app.channel.AppCharsets;

import java.util.function.Consumer;

public final class BackupDispatchConsumer implements Consumer<AppCharsets> {
    public final static BackupDispatchConsumer INSTANCE = new BackupDispatchConsumer();

    private BackupDispatchConsumer() {
    }

    @Override
    public final void accept(AppCharsets appCharsets) {
        HttpBackupTask.dispatch(appCharsets);
    }
}
