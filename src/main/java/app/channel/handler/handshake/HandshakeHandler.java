/*
 * Runs the key exchange on each new channel and then serves as the session cipher. start picks a
 * 16-character key, sends it RSA-encrypted and arms a timeout. onMessage takes the reply with the
 * same command and builds an Rc4Codec from the key on success, and finish reports the outcome.
 * encode and decode work only while that codec exists; a new start, a lost channel or a shutdown
 * removes it. The volatile fields are written by start and read by the message callback and the
 * cipher users, which may run on other threads.
 */
package app.channel.handler.handshake;

import com.wellara.conn.core.crypto.RsaKey;
import com.wellara.conn.core.uint.UInt16;

import app.base.core.util.codec.base64.Base64Util;
import app.channel.AppCharsets;
import app.channel.MessageHandler;
import app.channel.codec.BytesCodec;
import app.connection.ConnectionManager;
import app.connection2.Connection;
import app.timer.DelayedRunner;
import app.timer.RetryTask;
import app.util.AppLog;
import app.util.CommonUtils;
import g.l.a.c.crypto.Rc4Codec;
import g.l.a.c.crypto.RsaCipher;
import g.l.a.c.protocol.ControlCodes;
import g.l.a.c.protocol.FlagChecks;

import io.netty.channel.Channel;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handshake of a new channel: picks a random RC4 session key, sends it RSA-encrypted with the
 * configured public key (command 16387, plain body {"pub_id":..,"key":".."}) and fires
 * HandshakeResult / HandshakeEvent when the reply arrives; a missing reply fires RetryTask stage 0.
 * As a BytesCodec it is the session cipher: encode = decrypt a server body (RC4, then gunzip),
 * decode = encrypt a client body (RC4).
 */
public class HandshakeHandler implements MessageHandler, BytesCodec {

    public static final String TAG = "Handshake";
    public static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    public static final int KEY_LENGTH = 16;

    public final Connection connection;
    public final UInt16 command;
    /**
     * Each start arms it with the socket timeout. A reply or a lost channel cancels it; otherwise
     * it fires RetryTask stage 0.
     */
    public final DelayedRunner timeout = new DelayedRunner(ConnectionManager.getScheduler(),
            ConnectionManager.getSocketTimeout(), TimeUnit.MILLISECONDS);
    public final SecureRandom random = new SecureRandom();

    public volatile String pendingKey;
    public volatile Rc4Codec codec;
    public volatile UInt16 requestId;
    public volatile long startTime;

    public HandshakeHandler(Connection connection, UInt16 command) {
        this.connection = connection;
        this.command = command;
    }

    /**
     * Sends the handshake request on the connection's active channel.
     */
    public void start() {
        start(connection.connector.getActiveChannel());
    }

    /**
     * Sends the handshake request on the channel that just became active (it may not yet be
     * known to the connect strategy when the connect finished inline).
     */
    public void start(Channel channel) {
        // Cleared first, so encode and decode throw from here until this handshake's reply
        // succeeds, and the old key is never reused on the new channel.
        codec = null;
        startTime = CommonUtils.elapsedRealtime();
        String key = randomKey();
        pendingKey = key;
        AppCharsets packet;
        try {
            packet = buildRequest(key);
        } catch (Exception e) {
            AppLog.error(TAG, "build handshake failed", e);
            // A build failure is reported at once and returns before any send or timeout, so no
            // RetryTask follows.
            finish(false, e);
            return;
        }
        requestId = packet.id;
        // A missing channel or a failed write is only logged; the timeout below still runs and
        // drives the recovery.
        if (channel == null) {
            AppLog.error(TAG, "handshake send failed: no channel", null);
        } else {
            channel.writeAndFlush(packet).addListener(future -> {
                if (future.isSuccess()) {
                    AppLog.debug(TAG, "handshake send success");
                } else {
                    AppLog.error(TAG, "handshake send failed", future.cause());
                }
            });
        }
        timeout.schedule(() -> {
            AppLog.warn(TAG, "handshake timeout");
            connection.dispatchUserEvent(new RetryTask(0, timeout.getDelayMillis()));
        });
    }

    private AppCharsets buildRequest(String key) throws JSONException {
        RsaCipher rsa = ConnectionManager.getRsaCipher();
        RsaKey publicKey = rsa.getPublicKey();
        byte[] encrypted = rsa.encrypt(CommonUtils.toBytes(key));
        // A null from the RSA cipher becomes an exception, so start reports it through finish.
        if (encrypted == null) {
            throw new IllegalStateException("rsa encrypt failed");
        }
        JSONObject body = new JSONObject();
        body.put("pub_id", publicKey.publicId);
        body.put("key", Base64Util.encode(encrypted));
        AppCharsets packet = connection.buildPacket(command);
        // The handshake itself travels plain.
        packet.flags = FlagChecks.KIND_9;
        packet.payload = CommonUtils.toBytes(body.toString());
        return packet;
    }

    private String randomKey() {
        StringBuilder sb = new StringBuilder(KEY_LENGTH);
        for (int i = 0; i < KEY_LENGTH; i++) {
            // nextInt gives each of the 62 characters equal odds, so the key has 62^16 possible
            // values.
            sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }

    @Override
    public void onMessage(AppCharsets msg) {
        // Replies of other commands are ignored, and so is any reply once pendingKey has been
        // cleared by a reply, a lost channel or a shutdown, so a duplicate reply cannot finish
        // twice.
        if (!command.equals(msg.command) || pendingKey == null) {
            return;
        }
        timeout.cancel();
        // Only the control code NOOP_CODE counts as success; any other code fails, and its
        // unsigned value goes into the cause.
        boolean success = ControlCodes.NOOP_CODE.equals(msg.controlCode);
        if (success) {
            codec = new Rc4Codec(pendingKey);
        }
        pendingKey = null;
        finish(success, success ? null : new IllegalStateException("handshake refused, code "
                + msg.controlCode.toUnsignedInt()));
    }

    private void finish(boolean success, Throwable cause) {
        // Example: a start at 1000 and a reply at 1350 give cost 350. HandshakeEvent is dispatched
        // before HandshakeResult.
        long cost = CommonUtils.elapsedRealtime() - startTime;
        AppLog.debug(TAG, "handshake " + (success ? "success" : "failed") + ", cost " + cost);
        connection.dispatchUserEvent(new HandshakeEvent(success, cost, cause));
        connection.dispatchUserEvent(new HandshakeResult(success));
    }

    public boolean isReady() {
        return codec != null;
    }

    @Override
    public void onChannelInActive() {
        // Cancelling keeps a dead channel from firing RetryTask, and clearing the key and codec
        // makes a late reply ignored and the cipher unusable.
        timeout.cancel();
        pendingKey = null;
        codec = null;
    }

    @Override
    public void onShutdown() {
        onChannelInActive();
    }

    /** Decrypts a server body: RC4 with the session key, then gunzip. */
    @Override
    public byte[] encode(byte[] data) {
        return requireCodec().encryptAndEncode(data);
    }

    /** Encrypts a client body: RC4 with the session key. */
    @Override
    public byte[] decode(byte[] data) {
        return requireCodec().encrypt(data);
    }

    private Rc4Codec requireCodec() {
        // The volatile is read once, so a clear from another thread between the check and the use
        // cannot become a NullPointerException.
        Rc4Codec current = codec;
        if (current == null) {
            throw new IllegalStateException("handshake not finished, no session key");
        }
        return current;
    }
}
