/*
 * Holds the three text parts of a channel entry, immutable once built; EMPTY uses empty strings
 * for all three.
 */
package app.channel.model;

/**
 * Channel read from the APK entry "META-INF/channel_&lt;channel&gt;;&lt;channelId&gt;;&lt;channelName&gt;".
 * {@link #EMPTY} stands for "no channel entry".
 */
public class ChannelInfo {

    public static final ChannelInfo EMPTY = new ChannelInfo("", "", "");

    private final String channelName;
    private final String channel;
    private final String channelId;

    /**
     * Takes channelName first, unlike the order of the entry, so callers pass the parts in the
     * order name, channel, id.
     */
    public ChannelInfo(String channelName, String channel, String channelId) {
        this.channelName = channelName;
        this.channel = channel;
        this.channelId = channelId;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    @Override
    public String toString() {
        return "ChannelInfo{channel=" + channel + ", channelId=" + channelId + ", channelName=" + channelName + "}";
    }
}
