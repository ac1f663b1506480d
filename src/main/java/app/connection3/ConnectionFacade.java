/*
 * Singleton entry point that configures and starts the connection layer. initialize or a
 * ConnectionBuilder collects the session value, the config supplier, the connection factory and
 * the options. connect passes the builder to connectSession, which stores the application context,
 * copies the persisted timeouts and an address provider into a core config, and hands that config
 * to the connection manager's init. applyConfig feeds addresses, backup hosts and timeouts into
 * the stores that connectSession and the provider read. The remaining methods forward sends and
 * message subscriptions to other components.
 */
package app.connection3;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.conn.core.ConnectionConfig;
import app.channel.MessageHandler;
import app.channel.address.ChannelContext;
import g.l.a.c.f.validate.ValidateInfo;
import app.crypto.RsaKeyStore;
import app.util.Logger;
import app.msg.MsgCenter;
import app.msg.MsgListener;
import app.uint.UInt32;
import app.conn.send.MsgSender;
import app.conn.send.SendRequest;
import app.connection2.Connection;
import app.connection2.ConnectionManager;
import app.connection2.Transformer;
import app.push.subscribe.Subscriber;
import app.http.backup.HttpBackupManager;
import app.connection.config.IpManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import java.util.function.Supplier;

/**
 * 连接 SDK 配置启动
 */
public class ConnectionFacade {
	public static final String TAG = "NovaConnFacade";
	public static final ConnectionFacade INSTANCE = new ConnectionFacade();
	public Context context;
	public ConnectionManager sessionFactory;
	public MsgSender dispatcher;
	/**
	 * Counter the address provider uses to rotate through the stored address list.
	 */
	public AtomicInteger ipIndex = new AtomicInteger(0);
	public Map<String, Subscriber> channels = new ConcurrentHashMap<>();

	public static ConnectionFacade getInstance() {
		return INSTANCE;
	}

	public static Context getContext() {
		return getInstance().context;
	}

	public ConnectionManager getSessionFactory() {
		// Created on the first call and reused for every later call.
		if (sessionFactory == null) {
			sessionFactory = new ConnectionManager();
		}
		return sessionFactory;
	}

	public Map<String, Subscriber> getChannels() {
		return channels;
	}

	public ConnectionBuilder newBuilder() {
		return new ConnectionBuilder(this);
	}

	public void sendMessage(String msg) {
		Connection conn = getSessionFactory().getPipeline();
		// Without a pipeline or an open channel the message is dropped without notice; a sent
		// message's outcome is only logged by HistorySyncListener.
		if (conn == null || !conn.hasChannel()) {
			return;
		}
		conn.sendLiveRequest(msg, new HistorySyncListener(this));
	}

	public static void initialize(@NonNull Application app, @NonNull long appChannel, @NonNull Supplier<JSONObject> configSupplier) {
		getInstance().newBuilder().setSessionConfig(UInt32.valueOf(appChannel))
				.setConfigSupplier(configSupplier).connect(app);
	}

	public static void doConnect(ConnectionFacade instance, Context context, ConnectionBuilder builder) {
		instance.connectSession(context, builder);
	}

	private void connectSession(Context appContext, ConnectionBuilder builder) {
		// Must come first, because the timeout settings and IpManager's store read this context
		// when their classes are first initialized, which happens in the lines below.
		context = appContext;
		UInt32 sessionConfig = builder.getSessionConfig();
		if (sessionConfig == null) {
			throw new IllegalStateException("apkSession is null~");
		}
		// This is the core config type; the persisted settings come from the same-named class in
		// app.connection.config, hence the fully qualified names.
		ConnectionConfig config = new ConnectionConfig(sessionConfig);
		config.uaFactory = builder.getConnectionFactory();
		config.rsaManager = new RsaKeyStore(context);
		// Stored values are scaled by 1000 here, so the default 10 becomes 10000; the heartbeat
		// interval is passed unscaled.
		config.connectTimeout = app.connection.config.ConnectionConfig.CONNECT_TIMEOUT.getValue() * 1000; //连接超时时间
		config.minInterval = app.connection.config.ConnectionConfig.HEARTBEAT_INTERVAL.getValue();
		config.socketTimeout = app.connection.config.ConnectionConfig.HANDSHAKE_TIMEOUT.getValue() * 1000;
		config.readTimeout = app.connection.config.ConnectionConfig.LOGIN_TIMEOUT.getValue() * 1000;
		config.writeTimeout = app.connection.config.ConnectionConfig.SUBSCRIBE_TIMEOUT.getValue() * 1000;
		config.queueSize = 120;
		config.ipProvider = () -> {
			List<ChannelContext> list = IpManager.getIpList();
			if (list == null || list.size() < 1) {
				return null;
			}
			// The counter is incremented before use, so with three addresses successive calls pick
			// indexes 1, 2, 0, 1; the list is reread on every call, so a new address list is used
			// from the next pick on.
			return list.get(ipIndex.incrementAndGet() % list.size());
		};
		config.originalConfig = builder.getConfigSupplier();
		config.securityConfig = builder.getLogLevel();
		config.debug = builder.isDebug();
		config.signer = builder.getParser();
		app.connection.ConnectionManager.getInstance().init(context, config);
	}

	/**
	 * 更新 host & ip列表及超时配置
	 */
	public void applyConfig(ConfigUpdate info) {
		if (info == null) {
			return;
		}
		// ip host
		IpManager.updateIpList(info.ipList);
		// Timeouts written here reach a connection only when connectSession next copies them into
		// a config.
		HttpBackupManager.setUris(info.hosts);
		// time
		app.connection.config.ConnectionConfig.updateTimeouts(info.heartbeatInterval, info.connectTimeout,
				info.handshakeTimeout, info.loginTimeout, info.subscribeTimeout,
				info.httpBackConnTimeout, info.httpBackReadTimeout);
	}

	/**
	 * 添加监听
	 * @param listener 消息监听
	 */
	public void addListener(SendRequest listener) {
		// The sender is created on the first call, and each listener is handed straight to its
		// send method.
		if (this.dispatcher == null) {
			this.dispatcher = new MsgSender();
		}
		this.dispatcher.send(listener);
	}

	/**
	 * 监听列表推送
	 */
	public void sendRequest(@NonNull String name, @NonNull String subTag,
	                        @NonNull MsgListener listener) {
		MsgCenter.getInstance().subscribe(name, subTag, listener);
	}

	public void sendPacket(@NonNull MsgListener listener) {
		MsgCenter.getInstance().unsubscribe(listener);
	}

	/**
	 * Returns a new Subscriber on every call without consulting the channels map.
	 */
	public Subscriber getChannel(@NonNull String key) {
		return new Subscriber(key);
	}

	/**
	 * Collects the options for connectSession. The defaults are no reconnect, debug off,
	 * Logger.DEFAULT and a ConnectionFactory bound to this builder. The default config supplier
	 * throws when read unless it is replaced through setConfigSupplier.
	 */
	public static class ConnectionBuilder {
		public ConnectionFacade facade;

		public UInt32 sessionConfig;
		public Logger logLevel = Logger.DEFAULT; // 日志输出
		public boolean debug = false; // DEBUG模式
		public Supplier<JSONObject> configSupplier = new DefaultConfigSupplier(this);
		public Transformer connectionFactory = new ConnectionFactory(this);
		public boolean reconnectEnabled = false;
		public List<MessageHandler> connectors = null; // 额外添加的连接监听器
		public java.util.function.Function<ValidateInfo, String> parser;

		public ConnectionBuilder(ConnectionFacade facade) {
			this.facade = facade;
		}

		public Transformer getConnectionFactory() {
			return connectionFactory;
		}

		public Logger getLogLevel() {
			return logLevel;
		}

		public java.util.function.Function<ValidateInfo, String> getParser() {
			return parser;
		}

		/**
		 * Static accessors that ConnectionFactory reads each time it builds a connection.
		 */
		public static boolean isReconnectEnabled(ConnectionBuilder builder) {
			return builder.reconnectEnabled;
		}

		public static List<MessageHandler> getConnectors(ConnectionBuilder builder) {
			return builder.connectors;
		}

		public boolean isDebug() {
			return debug;
		}

		public boolean isReconnectEnabled() {
			return reconnectEnabled;
		}

		public ConnectionBuilder addConnector(MessageHandler handler) {
			if (this.connectors == null) {
				// A copy-on-write list lets ConnectionFactory iterate the handlers while others
				// are added or removed, without ConcurrentModificationException.
				this.connectors = new CopyOnWriteArrayList<>();
			}
			this.connectors.add(handler);
			return this;
		}

		public void removeConnector(MessageHandler handler) {
			if (this.connectors == null) {
				return;
			}
			this.connectors.remove(handler);
			// Also detaches the handler from the current pipeline, because a connection that was
			// already built received it when it was created.
			Connection conn = ConnectionFacade.getInstance().getSessionFactory().getPipeline();
			if (conn != null) {
				conn.removeListener(handler);
			}
		}

		public UInt32 getSessionConfig() {
			return sessionConfig;
		}

		public ConnectionBuilder setSessionConfig(UInt32 apkSession) {
			this.sessionConfig = apkSession;
			return this;
		}

		public ConnectionBuilder setLogLevel(Logger logLevel) {
			this.logLevel = logLevel;
			return this;
		}

		public ConnectionBuilder setDebug(boolean debug) {
			this.debug = debug;
			return this;
		}

		public Supplier<JSONObject> getConfigSupplier() {
			return configSupplier;
		}

		public ConnectionBuilder setConfigSupplier(Supplier<JSONObject> configSupplier) {
			this.configSupplier = configSupplier;
			return this;
		}

		/**
		 * 选择连接策略
		 */
		public ConnectionBuilder setReconnectEnabled(boolean fullReconnect) {
			this.reconnectEnabled = fullReconnect;
			return this;
		}

		public ConnectionBuilder setParser(java.util.function.Function<ValidateInfo, String> parser) {
			this.parser = parser;
			return this;
		}

		public void connect(@NonNull Context context) {
			doConnect(facade, context, this);
		}
	}

	/**
	 * Values for applyConfig; a timeout of zero or less keeps that setting, and a null or empty
	 * ipList keeps the stored addresses.
	 */
	public static class ConfigUpdate {
		// ip && host
		public List<ChannelContext> ipList;
		public String[] hosts;
		// 超时
		public int connectTimeout;
		public int heartbeatInterval;
		public int handshakeTimeout;
		public int loginTimeout;
		public int subscribeTimeout;
		public int httpBackConnTimeout;
		public int httpBackReadTimeout;
	}

}
