/*
 * Runs a three-stage connection sequence on top of Connection: when the channel becomes active it
 * starts the handshake, a successful HandshakeResult event triggers login, and a successful
 * LoginResult makes every registered listener's onReconnected run. It also extends the base
 * pipeline: inbound frames pass body decoding, decryption and dedupe, and outbound frames get XID
 * and encryption handlers. The handshake handler is shared by the event chain and both crypto
 * helpers, and one message cache is shared by both dedupe handlers.
 */
package app.connection2;

import app.channel.codec.BodyDecoder;
import app.channel.codec.DecryptHandler;
import app.channel.codec.EncryptHandler;
import g.l.a.c.f.dedupe.InboundDedupHandler;
import g.l.a.c.f.dedupe.OutboundXidHandler;
import app.channel.handler.handshake.HandshakeHandler;
import app.channel.handler.handshake.HandshakeResult;
import g.l.a.c.f.login.LoginResult;
import g.l.a.c.protocol.ProtocolCodes;
import g.l.a.c.protocol.ServiceCodes;
import app.uint.UInt64;
import app.channel.MessageHandler;
import app.util.AppLog;

import io.netty.channel.ChannelPipeline;

import io.netty.channel.ChannelHandlerContext;

/**
 * Adds a handshake-then-login sequence on top of Connection, along with encryption and message
 * dedupe handlers.
 */
public class HandshakeConnection extends Connection {

    public static final String TAG2 = "HandshakeConnection";

    /**
     * Registered as a listener in the constructor and also handed to ByteEncoder and ByteDecoder
     * when the pipeline is built.
     */
    public final HandshakeHandler handshake = new HandshakeHandler(this, ProtocolCodes.CODE_16387);

    public HandshakeConnection(UInt64 clientInfo) {
        super(clientInfo, ServiceCodes.CODE_3);

        addListener(handshake);
        addListener(loginFlow);
    }

    @Override
    public void onChannelActive(ChannelHandlerContext channel) {
        super.onChannelActive(channel);
        AppLog.debug(TAG2, "1. channelActive, start handshake");
        handshake.start(channel.channel());
    }

    @Override
    public void fireEvent(Object message) {
        // The base class handles the event first; the chain below only advances on success, so a
        // failed result starts nothing.
        super.fireEvent(message);

        boolean isHandshakeSuccess = message instanceof HandshakeResult && ((HandshakeResult) message).success;
        if (isHandshakeSuccess) {
            AppLog.debug(TAG2, "2. handshake success, start login");
            loginFlow.login();
            return;
        }

        boolean isLoginSuccess = message instanceof LoginResult && ((LoginResult) message).success;
        if (isLoginSuccess) {
            AppLog.debug(TAG2, "3. login success, prepared for business msg. Oh Ye!");
            // Each listener is told the connection is ready for business messages.
            for (MessageHandler listener : listeners) {
                listener.onReconnected();
            }
        }
    }

    @Override
    public void addInboundHandlers(ChannelPipeline pipeline) {
        super.addInboundHandlers(pipeline);

        // Netty runs inbound handlers in the order they are added, so decoding precedes decryption
        // and dedupe.
        pipeline.addLast("inke-decode-body", new BodyDecoder(this));

        ByteEncoder encoder = new ByteEncoder(handshake);
        pipeline.addLast("inke-decrypt", new DecryptHandler(this, encoder));

        // Uses the same cache as the outbound XID handler.
        InboundDedupHandler deduplicate = new InboundDedupHandler(getMessageCache());
        pipeline.addLast("unique-msg", deduplicate);
    }

    @Override
    public void addOutboundHandlers(ChannelPipeline pipeline) {
        super.addOutboundHandlers(pipeline);

        OutboundXidHandler supply = new OutboundXidHandler(getMessageCache());
        pipeline.addLast("reliable-support", supply);

        ByteDecoder decoder = new ByteDecoder(handshake);
        pipeline.addLast("inke-encrypt", new EncryptHandler(this, decoder));
    }
}
