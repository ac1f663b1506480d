/*
 * One static instance holds the context and the config, both volatile, and init sets them. Most
 * static getters go through config(), which throws IllegalStateException until init has run. The
 * logger, the debug flag and the signer fall back to defaults instead, so they can be used before
 * init. All timers share one scheduler thread, named conn-scheduler, which is created when the
 * class loads and is used whether or not init has run.
 */
package app.connection;

import android.content.Context;

import app.channel.address.ChannelContext;
import app.conn.core.ConnectionConfig;
import app.connection2.Transformer;
import app.uint.UInt32;
import app.util.Logger;
import g.l.a.c.crypto.RsaCipher;
import g.l.a.c.f.validate.ValidateInfo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Static holder of the long-connection settings (ConnectionConfig) and of the scheduler all its
 * timers run on. init must run (ConnectionFacade does it) before a connection is built.
 */
public class ConnectionManager {

    public static final ConnectionManager INSTANCE = new ConnectionManager();

    /**
     * A single thread, so scheduled tasks never overlap; a long task delays every task scheduled
     * after it.
     */
    public static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(
            r -> new Thread(r, "conn-scheduler"));

    public volatile Context context;
    public volatile ConnectionConfig config;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * A second call replaces both values; later getter calls read the new ones.
     */
    public void init(Context context, ConnectionConfig config) {
        this.context = context;
        this.config = config;
    }

    private static ConnectionConfig config() {
        // Read once into a local, so the null check and the return see the same config even if
        // init runs in between.
        ConnectionConfig config = INSTANCE.config;
        if (config == null) {
            throw new IllegalStateException("ConnectionManager is not initialised");
        }
        return config;
    }

    public static Context getContext() {
        return INSTANCE.context;
    }

    public static ScheduledExecutorService getScheduler() {
        return SCHEDULER;
    }

    public static int getConnectTimeout() {
        return config().connectTimeout;
    }

    public static int getSocketTimeout() {
        return config().socketTimeout;
    }

    public static int getReadTimeout() {
        return config().readTimeout;
    }

    public static int getWriteTimeout() {
        return config().writeTimeout;
    }

    public static int getMinInterval() {
        return config().minInterval;
    }

    public static int getQueueSize() {
        return config().queueSize;
    }

    /** The next server address to try; null when none is known. */
    public static ChannelContext getIpProvider() {
        ConnectionConfig config = config();
        // The supplier is asked on every call, so successive calls can give different addresses.
        return config.ipProvider == null ? null : config.ipProvider.get();
    }

    /** A fresh copy of the login parameters. */
    public static JSONObject getOriginalConfig() {
        return config().originalConfig.get();
    }

    public static UInt32 getUidConfig() {
        return config().uidConfig;
    }

    public static RsaCipher getRsaCipher() {
        return config().rsaManager;
    }

    public static Transformer getUaFactory() {
        return config().uaFactory;
    }

    /** The logger; Logger.DEFAULT before init. */
    public static Logger getSecurityConfig() {
        ConnectionConfig config = INSTANCE.config;
        return config == null || config.securityConfig == null ? Logger.DEFAULT : config.securityConfig;
    }

    /** Strict (debug) mode. */
    public static boolean isEnabled() {
        // False before init, so strict checks stay off until a config with debug set is in place.
        ConnectionConfig config = INSTANCE.config;
        return config != null && config.debug;
    }

    /** The answer to the validate challenge; empty when no signer is configured. */
    public static String sign(ValidateInfo info) {
        ConnectionConfig config = INSTANCE.config;
        // No config and no signer both give an empty answer.
        if (config == null || config.signer == null) {
            return "";
        }
        String sign = config.signer.apply(info);
        // A signer that returns null also gives an empty string, so callers never get null.
        return sign == null ? "" : sign;
    }
}
