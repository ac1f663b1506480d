/*
 * Turns each inbound frame buffer, whose length prefix is already gone, into a fresh AppCharsets
 * through MessageDecoder.parseFrame and passes it on. A frame that fails to parse reaches no later
 * handler.
 */
package app.channel.codec;

import app.channel.AppCharsets;
import app.connection2.Connection;
import app.util.AppLog;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

/**
 * Inbound: parses one frame (header, extra, body) into a packet. A malformed frame is dropped and
 * reported to the connection as a ParseFail user event.
 */
public class BodyDecoder extends MessageToMessageDecoder<ByteBuf> {

    public static final String TAG = "BodyDecoder";

    public final Connection connection;

    public BodyDecoder(Connection connection) {
        this.connection = connection;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf frame, List<Object> out) {
        AppCharsets msg = new AppCharsets();
        try {
            MessageDecoder.parseFrame(frame, msg);
        } catch (Exception e) {
            // On failure, msg holds the fields parsed before the error, so the log line and the
            // ParseFail show the partial header. The event goes through the connection, not the
            // pipeline, unlike FrameDecoder's.
            AppLog.error(TAG, "parse frame failed: " + msg, e);
            connection.dispatchUserEvent(new ParseFail(msg, e));
            return;
        }
        out.add(msg);
    }

    /**
     * User event: a frame whose header or lengths could not be parsed.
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
