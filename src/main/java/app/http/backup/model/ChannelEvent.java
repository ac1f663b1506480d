/*
 * Base for backup events, carrying the channel id that HttpBackupTask matches.
 */
package app.http.backup.model;

public class ChannelEvent {
    public String channelId;

    public ChannelEvent(String channelId) {
        this.channelId = channelId;
    }
}
