/*
 * A mutable bag of public fields; only uidConfig is fixed when it is built. Nothing here checks
 * the values, so unset ints stay 0 and unset references stay null, and ConnectionManager's getters
 * hand out whatever was set.
 */
package app.conn.core;

import app.channel.address.ChannelContext;
import app.connection2.Transformer;
import app.uint.UInt32;
import app.util.Logger;
import g.l.a.c.crypto.RsaCipher;
import g.l.a.c.f.validate.ValidateInfo;

import java.util.function.Function;
import java.util.function.Supplier;

import org.json.JSONObject;

/**
 * Settings of the long-connection SDK, filled by ConnectionFacade and held by
 * app.connection.ConnectionManager. Times are in ms except minInterval (heartbeat, s) and
 * queueSize (read timeout, s).
 */
public class ConnectionConfig {

    /** The connection session (uidConfig of every packet). */
    public final UInt32 uidConfig;

    /**
     * Handed out as is by ConnectionManager.getUaFactory.
     */
    public Transformer uaFactory;
    public RsaCipher rsaManager;
    public int connectTimeout;
    public int minInterval;
    /** Handshake timeout. */
    public int socketTimeout;
    /** Login timeout. */
    public int readTimeout;
    /** Subscribe timeout. */
    public int writeTimeout;
    public int queueSize;
    /**
     * Called for each address request; ConnectionManager returns null when this is unset.
     */
    public Supplier<ChannelContext> ipProvider;
    /** The login (atom) parameters. */
    public Supplier<JSONObject> originalConfig;
    /**
     * ConnectionManager falls back to Logger.DEFAULT when this is null.
     */
    public Logger securityConfig;
    /** Strict checks of inbound JSON. */
    public boolean debug;
    /** Signs the server's validate challenge. */
    public Function<ValidateInfo, String> signer;

    public ConnectionConfig(UInt32 uidConfig) {
        this.uidConfig = uidConfig;
    }
}
