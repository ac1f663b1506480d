/*
 * Transforms the body of each inbound flagged packet with the cipher function and forwards the
 * packet. A packet whose transform throws stops here and is reported through the connection.
 */
package app.channel.codec;

import app.channel.AppCharsets;
import app.connection2.Connection;
import app.util.AppLog;
import app.util.CommonUtils;
import g.l.a.c.protocol.FlagChecks;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.function.Function;

/**
 * Inbound: decrypts (RC4, then gunzip) the body of packets whose flags carry the encrypted bit.
 * A body that cannot be decrypted drops the packet and is reported as a BodyDecoder.ParseFail.
 */
public class DecryptHandler extends SimpleChannelInboundHandler<AppCharsets> {

    public static final String TAG = "DecryptHandler";

    public final Connection connection;
    public final Function cipher;

    public DecryptHandler(Connection connection, Function cipher) {
        this.connection = connection;
        this.cipher = cipher;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, AppCharsets msg) {
        // Packets without the flag, and packets with a null or empty body, are forwarded
        // unchanged.
        if (FlagChecks.hasFlag(msg) && !CommonUtils.isEmptyBytes(msg.payload)) {
            try {
                // The raw Function's result is cast, so a result that is not a byte[] throws
                // ClassCastException and takes the ParseFail path, like a cipher error.
                msg.payload = (byte[]) cipher.apply(msg.payload);
            } catch (Exception e) {
                AppLog.error(TAG, "decrypt failed: " + msg, e);
                connection.dispatchUserEvent(new BodyDecoder.ParseFail(msg, e));
                return;
            }
        }
        ctx.fireChannelRead(msg);
    }
}
