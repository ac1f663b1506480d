/*
 * Builds one connection per call for the given context. It is a handshake connection whose connect
 * strategy is parallel when the builder enables reconnect and simple otherwise. A stats listener,
 * the push manager and the builder's extra handlers are attached in that order.
 */
package app.connection3;

import app.channel.MessageHandler;
import g.l.a.c.connect.ParallelConnectStrategy;
import g.l.a.c.connect.SimpleConnectStrategy;
import app.uint.UInt64;
import app.conn.stats.StatsListener;
import app.connection2.Connection;
import app.connection2.HandshakeConnection;
import app.connection2.Transformer;
import app.push.dispatch.PushManager;

public class ConnectionFactory implements Transformer {
	public final ConnectionFacade.ConnectionBuilder builder;

	public ConnectionFactory(ConnectionFacade.ConnectionBuilder builder) {
		this.builder = builder;
	}

	@Override
	public Connection transform(UInt64 ctx) {
		Connection connection = new HandshakeConnection(ctx);
		connection.setConnector(ConnectionFacade.ConnectionBuilder.isReconnectEnabled(builder)
				? new ParallelConnectStrategy() : new SimpleConnectStrategy());
		connection.addListener(new StatsListener("Connection"));
		connection.addListener(PushManager.getInstance().setConnection(connection));
		// Builder options are read on every call, so handlers added later reach only the
		// connections built afterwards.
		if (ConnectionFacade.ConnectionBuilder.getConnectors(builder) != null) {
			for (MessageHandler connector : ConnectionFacade.ConnectionBuilder.getConnectors(builder)) {
				connection.addListener(connector);
			}
		}
		return connection;
	}
}
