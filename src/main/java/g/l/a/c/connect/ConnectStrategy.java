/*
 * Contract for opening a Netty channel to a remote address for a Connection, which receives the
 * success or failure; callers can also poll whether an attempt is pending, fetch the active
 * channel, or cancel.
 */
package g.l.a.c.connect;

import app.connection2.Connection;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;

public interface ConnectStrategy {
    /**
     * connect to remote address.
     *
     * @param client        client used to open the channel
     * @param connection    connection that receives the result
     */
    void connect(Bootstrap client, Connection connection);

    /**
     * Is connecting now?
     */
    boolean isConnecting();

    /**
     * Query active channel.
     *
     * @return null if no channel is active now
     */
    Channel getActiveChannel();

    /**
     * cancel on-going connection.
     */
    void cancel();
}
