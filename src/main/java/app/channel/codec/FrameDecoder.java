/*
 * Splits the inbound byte stream into frames by a 4-byte length prefix, and reports a framing
 * error as a user event before rethrowing it.
 */
package app.channel.codec;

import app.channel.AppCharsets;

import io.netty.channel.ChannelHandlerContext;
import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

/**
 * Inbound: cuts the stream into frames by the u32 length field (stripped; at most 1 MiB). A
 * stream that cannot be framed fires a ParseFail user event before the error goes on.
 */
public class FrameDecoder extends LengthFieldBasedFrameDecoder {

    public FrameDecoder() {
        // The maximum counts the 4 prefix bytes too, so a length value above 1048572 is too long.
        // The prefix is stripped, so a value of 30 yields a 30-byte frame.
        super(1 << 20, 0, 4, 0, 4);
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        try {
            return super.decode(ctx, in);
        } catch (Exception e) {
            ctx.fireUserEventTriggered(new ParseFail(new AppCharsets(), e));
            throw e;
        }
    }

    /**
     * User event: a frame could not be cut from the stream.
     */
    public static class ParseFail {
        public final AppCharsets packet;
        public final Throwable cause;

        public ParseFail(AppCharsets packet, Throwable cause) {
            this.packet = packet;
            this.cause = cause;
        }
    }
}
