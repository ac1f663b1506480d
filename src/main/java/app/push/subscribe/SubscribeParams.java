/*
 * Holds the four string fields of a subscribe-family request and serialises them, with a leading
 * action code, into the binary payload Subscriber sends. The layout is the 16-bit action, then
 * domain, group, topic and liveId, each as a 16-bit length followed by its bytes.
 */
package app.push.subscribe;

import com.wellara.conn.core.uint.UInt16;

import app.util.CommonUtils;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public final class SubscribeParams {

    public String domain;

    public String group;

    public String topic;

    public String liveId;

    public SubscribeParams () {
        this.domain = "domain";
        this.group = "group";
        this.topic = "";
    }

    /**
     * topic is "topic_" plus the last two characters of the id, e.g. "abc123" gives "topic_23";
     * domain and group keep their defaults.
     */
    public static SubscribeParams of (final String subscribeId) {
        final SubscribeParams params = new SubscribeParams ();
        params.liveId = subscribeId;
        params.topic = "topic_" + topicSuffix (subscribeId);
        return params;
    }

    /**
     * Ids of two characters or fewer are used whole, so "7" gives "7" and "" gives ""; a null id
     * throws NullPointerException.
     */
    public static String topicSuffix (final String subscribeId) {
        final int len = subscribeId.length ();
        return len <= 2 ? subscribeId : subscribeId.substring (len - 2, len);
    }

    @Override
    public String toString () {
        return "SubscribeParams{domain='" + this.domain + "', group='" + this.group + "', topic='" + this.topic + "', liveid='" + this.liveId + "'}";
    }

    public static byte[] encode (final UInt16 action, final SubscribeParams params) {
        final byte[] domain = CommonUtils.toBytes (params.domain);
        final UInt16 domain_len = UInt16.fromInt (domain.length);
        final byte[] group = CommonUtils.toBytes (params.group);
        final UInt16 group_len = UInt16.fromInt (group.length);
        final byte[] topic = CommonUtils.toBytes (params.topic);
        final UInt16 topic_len = UInt16.fromInt (topic.length);
        final byte[] liveId = CommonUtils.toBytes (params.liveId);
        final UInt16 liveId_len = UInt16.fromInt (liveId.length);
        // 10 bytes cover the action and the four length fields at two bytes each; e.g. with one
        // byte per character, id "abc123" needs 10 + 6 + 5 + 8 + 6 = 35 bytes.
        final ByteBuf buffer = Unpooled.buffer (10 + domain_len.toUnsignedInt () + group_len.toUnsignedInt () + topic_len.toUnsignedInt () + liveId_len.toUnsignedInt ());
        action.writeTo (buffer);
        domain_len.writeTo (buffer);
        buffer.writeBytes (domain);
        group_len.writeTo (buffer);
        buffer.writeBytes (group);
        topic_len.writeTo (buffer);
        buffer.writeBytes (topic);
        liveId_len.writeTo (buffer);
        buffer.writeBytes (liveId);
        // The buffer was sized exactly, so its backing array is the whole payload; it is taken
        // before release.
        final byte[] payload = buffer.array ();
        buffer.release ();
        return payload;
    }
}
