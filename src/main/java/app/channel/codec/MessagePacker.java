/*
 * Serializes packets into the frame layout that MessageDecoder.parseFrame reads, field for field
 * in the same order.
 */
package app.channel.codec;

import com.wellara.conn.core.uint.UInt16;

import app.channel.AppCharsets;
import app.uint.UInt32;
import app.uint.UInt8;
import g.l.a.c.protocol.FlagChecks;
import app.util.CommonUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Writes a packet as one frame: u32 length, the 25-byte header, extra (UTF-8) and body.
 * The extraLength and bodyLength fields are set from the actual data.
 */
public class MessagePacker {

    /**
     * A stand-alone plain frame (HTTP backup): the packer never encrypts, so the encrypted flag
     * is cleared.
     */
    public ByteBuf pack(AppCharsets msg) {
        // The flags are changed on the caller's packet itself, not on a copy.
        msg.flags = UInt8.valueOf(msg.flags.toInt() & ~FlagChecks.FLAG_BIT);
        ByteBuf out = Unpooled.buffer();
        writeTo(msg, out);
        return out;
    }

    public static void writeTo(AppCharsets msg, ByteBuf out) {
        // A null extra or body is written as empty; extraLength counts the encoded bytes, not the
        // characters of the string.
        byte[] extra = CommonUtils.toBytes(msg.extra == null ? "" : msg.extra);
        byte[] body = msg.payload == null ? new byte[0] : msg.payload;
        // Both length fields are overwritten on msg before writing, so afterwards the packet
        // reports what was sent.
        msg.extraLength = UInt16.fromInt(extra.length);
        msg.bodyLength = UInt32.valueOf(body.length);
        // The prefix excludes its own 4 bytes, which FrameDecoder strips. Example: a 2-byte extra
        // and a 10-byte body give HEADER_LENGTH + 12.
        out.writeInt(AppCharsets.HEADER_LENGTH + extra.length + body.length);
        msg.messageType.writeTo(out);
        msg.flags.writeTo(out);
        msg.clientType.writeTo(out);
        msg.command.writeTo(out);
        msg.uidConfig.writeTo(out);
        msg.id.writeTo(out);
        msg.sequence.writeTo(out);
        msg.controlCode.writeTo(out);
        msg.charset.writeTo(out);
        msg.extraLength.writeTo(out);
        msg.bodyLength.writeTo(out);
        out.writeBytes(extra);
        out.writeBytes(body);
    }
}
