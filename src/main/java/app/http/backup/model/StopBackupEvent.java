/*
 * Asks HttpBackupTask to cancel its pending start and retry loop.
 */
package app.http.backup.model;

/**
 * Desc：停止执行http备份事件
 */
public class StopBackupEvent extends ChannelEvent {
    public StopBackupEvent(String channelId) {
        super(channelId);
    }
}
