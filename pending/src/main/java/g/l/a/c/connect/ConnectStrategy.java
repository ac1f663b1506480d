package g.l.a.c.connect;

import app.connection2.Connection;

import j.a.a.h_2;
import j.a.c.I;

public interface ConnectStrategy {
    /**
     * connect to remote address.
     *
     * @param client        client used to open the channel
     * @param connection    connection that receives the result
     */
    void connect(h_2 client, Connection connection);

    /**
     * Is connecting now?
     */
    boolean isConnecting();

    /**
     * Query active channel.
     *
     * @return null if no channel is active now
     */
    I getActiveChannel();

    /**
     * cancel on-going connection.
     */
    void cancel();
}
