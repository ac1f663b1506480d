/*
 * Channel-close notification carrying reason and sub-reason codes, a forced flag and a timestamp;
 * HttpBackupTask cancels backup when its channel id matches the subscribe id.
 */
package app.http.backup.model;

import com.wellara.conn.core.uint.UInt16;

public class ChannelCloseEvent extends ChannelEvent {
    public final UInt16 reasonCode;
    public final boolean forced;
    public final UInt16 subReasonCode;
    public final long timestamp;


    public ChannelCloseEvent(UInt16 reasonCode, boolean forced, UInt16 subReasonCode
            , long timestamp, String channelId) {
        super(channelId);
        this.reasonCode = reasonCode;
        this.forced = forced;
        this.subReasonCode = subReasonCode;
        this.timestamp = timestamp;

    }
}
