/*
 * Asks HttpBackupTask to schedule a backup loop after a delay.
 */
package app.http.backup.model;

/**
 * Desc：开始执行http备份事件
 */
public class StartBackupEvent extends ChannelEvent {
    public StartBackupEvent(String channelId) {
        super(channelId);
    }
}
