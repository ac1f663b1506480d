/*
 * Serializes each outbound packet into Netty's output buffer with MessagePacker.writeTo, which
 * also rewrites the packet's extraLength and bodyLength.
 */
package app.channel.codec;

import app.channel.AppCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Outbound: writes each packet as one frame (see MessagePacker).
 */
public class FrameEncoder extends MessageToByteEncoder<AppCharsets> {

    @Override
    protected void encode(ChannelHandlerContext ctx, AppCharsets msg, ByteBuf out) {
        MessagePacker.writeTo(msg, out);
    }
}
