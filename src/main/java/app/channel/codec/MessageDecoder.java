/*
 * Parses length-prefixed frames. decode takes whole frames off a buffer one at a time and returns
 * null to mean stop, while parseFrame, which BodyDecoder also uses, fills a packet from one
 * frame's header, extra text and body.
 */
package app.channel.codec;

import com.wellara.conn.core.uint.UInt16;

import app.channel.AppCharsets;
import app.uint.UInt32;
import app.uint.UInt8;
import app.util.CommonUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

/**
 * Reads frames (u32 length + header + extra + body) from a buffer holding zero or more of them,
 * as the HTTP backup reply does.
 */
public class MessageDecoder {

    /**
     * @return the next packet, or null when the buffer holds no complete frame any more
     */
    public AppCharsets decode(ChannelHandlerContext ctx, ByteBuf in) {
        if (in.readableBytes() < 4) {
            return null;
        }
        // The mark lets a partial frame be put back: with a length of 30 but only 20 bytes left,
        // the reader index returns to the prefix and the next call starts over.
        in.markReaderIndex();
        long length = in.readUnsignedInt();
        if (in.readableBytes() < length) {
            in.resetReaderIndex();
            return null;
        }
        // The cast is exact, since length passed the check against readableBytes, an int. The
        // slice consumes the frame, so a frame that parseFrame rejects is already skipped when it
        // throws.
        ByteBuf frame = in.readSlice((int) length);
        AppCharsets msg = new AppCharsets();
        parseFrame(frame, msg);
        return msg;
    }

    /**
     * Fills msg from a frame without its length field; throws when the frame is malformed. The
     * fields read before the failure stay in msg.
     */
    public static void parseFrame(ByteBuf frame, AppCharsets msg) {
        if (frame.readableBytes() < AppCharsets.HEADER_LENGTH) {
            throw new IllegalArgumentException("frame shorter than header: " + frame.readableBytes());
        }
        msg.messageType = UInt8.read(frame);
        msg.flags = UInt8.read(frame);
        msg.clientType = UInt16.readFrom(frame);
        msg.command = UInt16.readFrom(frame);
        msg.uidConfig = UInt32.read(frame);
        msg.id = UInt16.readFrom(frame);
        msg.sequence = UInt32.read(frame);
        msg.controlCode = UInt16.readFrom(frame);
        msg.charset = UInt8.read(frame);
        msg.extraLength = UInt16.readFrom(frame);
        msg.bodyLength = UInt32.read(frame);
        int extraLength = msg.extraLength.toUnsignedInt();
        long bodyLength = msg.bodyLength.toLong();
        // Every byte after the header must belong to extra or body. Example: with 40 bytes left,
        // extra 10 plus body 30 passes, while 41 or 39 bytes left throws.
        if (frame.readableBytes() != extraLength + bodyLength) {
            throw new IllegalArgumentException("length mismatch, extra " + extraLength + " + body "
                    + bodyLength + " != " + frame.readableBytes());
        }
        byte[] extra = new byte[extraLength];
        frame.readBytes(extra);
        msg.extra = CommonUtils.toUtf8String(extra);
        byte[] body = new byte[(int) bodyLength];
        frame.readBytes(body);
        msg.payload = body;
    }
}
