/*
 * Parses a subscribe reply into its status and four length-prefixed strings, in the same field
 * order SubscribeParams.encode writes after the action; Subscriber decodes it only for its log.
 */
package app.push.subscribe;

import com.wellara.conn.core.uint.UInt16;

import app.util.CommonUtils;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public final class SubscribeResponse {

    public UInt16 stat;

    public UInt16 domainLen;

    public String domain;

    public UInt16 groupLen;

    public String group;

    public UInt16 topicLen;

    public String topic;

    public UInt16 liveIdLen;

    public String liveId;

    public SubscribeResponse () {}

    public static SubscribeResponse decode (final byte[] payload) {
        final SubscribeResponse response = new SubscribeResponse ();
        final ByteBuf buffer = Unpooled.wrappedBuffer (payload);
        // Fields are read strictly in order, each length just before its string, because the
        // string's size depends on it.
        response.stat = UInt16.readFrom (buffer);
        response.domainLen = UInt16.readFrom (buffer);
        response.domain = readString (buffer, response.domainLen);
        response.groupLen = UInt16.readFrom (buffer);
        response.group = readString (buffer, response.groupLen);
        response.topicLen = UInt16.readFrom (buffer);
        response.topic = readString (buffer, response.topicLen);
        response.liveIdLen = UInt16.readFrom (buffer);
        response.liveId = readString (buffer, response.liveIdLen);
        return response;
    }

    @Override
    public String toString () {
        return "SubscribeResponse{stat=" + this.stat + ", domain_len=" + this.domainLen + ", domain='" + this.domain + "', group_len=" + this.groupLen + ", group='" + this.group + "', topic_len=" + this.topicLen + ", topic='" + this.topic + "', liveid_len=" + this.liveIdLen + ", liveid='" + this.liveId + "'}";
    }

    /**
     * Copies exactly length bytes into a fresh heap buffer and converts them with
     * CommonUtils.toUtf8String; a zero length gives an empty array, and fewer readable bytes than
     * length makes Netty's readBytes throw IndexOutOfBoundsException.
     */
    public static String readString (final ByteBuf buffer, final UInt16 length) {
        final ByteBuf next = Unpooled.buffer (length.toUnsignedInt ());
        buffer.readBytes (next);
        final byte[] payload = next.array ();
        next.release ();
        return CommonUtils.toUtf8String (payload);
    }
}
