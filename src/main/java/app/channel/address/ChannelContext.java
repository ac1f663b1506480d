/*
 * Holds one server address as an immutable host and port, with value equality so that equal
 * addresses match in sets and maps.
 */
package app.channel.address;

import android.text.TextUtils;

/**
 * A server address of the long connection ("host:port").
 */
public class ChannelContext {

    public final String host;
    public final int port;

    public ChannelContext(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Non-null, with a host and a port in 1..65535. */
    public static boolean isValid(ChannelContext context) {
        // Example: port 0 or 70000 fails, as does a null or empty host; only the form is checked,
        // not whether the host resolves.
        return context != null && !TextUtils.isEmpty(context.host) && context.port > 0 && context.port <= 65535;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelContext)) {
            return false;
        }
        ChannelContext other = (ChannelContext) o;
        return port == other.port && TextUtils.equals(host, other.host);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null host hashes as 0, so (null, 80) gives 80.
        return (host == null ? 0 : host.hashCode()) * 31 + port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
