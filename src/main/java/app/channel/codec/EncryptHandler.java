/*
 * Transforms the body of each outbound flagged packet with the cipher function before handing the
 * write on; other messages are written untouched.
 */
package app.channel.codec;

import app.channel.AppCharsets;
import app.connection2.Connection;
import app.util.CommonUtils;
import g.l.a.c.protocol.FlagChecks;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;

import java.util.function.Function;

/**
 * Outbound: encrypts the body of every packet whose flags carry the encrypted bit (0x80) with the
 * session cipher. Packets with the bit clear (the handshake) and empty bodies pass unchanged.
 */
public class EncryptHandler extends ChannelOutboundHandlerAdapter {

    public final Connection connection;
    public final Function cipher;

    public EncryptHandler(Connection connection, Function cipher) {
        this.connection = connection;
        this.cipher = cipher;
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        if (msg instanceof AppCharsets) {
            AppCharsets packet = (AppCharsets) msg;
            // The body is replaced on the same object, so the sender's packet holds the
            // transformed bytes after write. An exception from the cipher leaves before
            // super.write, so nothing is passed on.
            if (FlagChecks.hasFlag(packet) && !CommonUtils.isEmptyBytes(packet.payload)) {
                packet.payload = (byte[]) cipher.apply(packet.payload);
            }
        }
        super.write(ctx, msg, promise);
    }
}
