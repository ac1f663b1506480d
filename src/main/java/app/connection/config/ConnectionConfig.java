/*
 * Stores the connection timeouts and the heartbeat interval as named settings in one shared
 * preferences file. A setting falls back to its default when its stored value is missing or
 * outside 1..100. The settings are built during class initialization, which calls
 * ConnectionFacade.getContext(), so the facade context must be set before this class is first
 * used. updateTimeouts writes values from a config update, and connectSession reads five of the
 * settings when it builds a connection.
 */
package app.connection.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.connection3.ConnectionFacade;

import java.util.function.Predicate;

/**
 * 连接配置
 */
public class ConnectionConfig {
	// 取值范围校验
	public static final Predicate<Integer> RANGE_CHECK = IntRangePredicate.INSTANCE;

	/**
	 * 超时与间隔配置
	 */
	public static final TimeoutSetting
			CONNECT_TIMEOUT = new TimeoutSetting("connect", 10, RANGE_CHECK), // socket
			HANDSHAKE_TIMEOUT = new TimeoutSetting("handshake", 10, RANGE_CHECK), // 握手
			LOGIN_TIMEOUT = new TimeoutSetting("login", 10, RANGE_CHECK), // 登录
			HEARTBEAT_INTERVAL = new TimeoutSetting("heartbeat-interval", 10, RANGE_CHECK), // 心跳间隔
			SUBSCRIBE_TIMEOUT = new TimeoutSetting("subscribe", 10, RANGE_CHECK), // 订阅
			// HTTP备份
			HTTP_BACK_CONN_TIMEOUT = new TimeoutSetting("http_back_conn_timeout", 5, RANGE_CHECK),
			HTTP_BACK_READ_TIMEOUT = new TimeoutSetting("http_back_read_timeout", 100, RANGE_CHECK);

	/**
	 * Accepts 1 through 100 inclusive; the argument is unboxed, so it must not be null.
	 */
	public static boolean isInRange(Integer value) {
		return value > 0 && value <= 100;
	}

	/**
	 * 更新超时配置
	 */
	public static void updateTimeouts(int heartbeat, int connect, int handshake, int login,
	                                  int subscribe, int httpConnTimeout, int httpReadTimeout) {
		// Zero or less means keep the current value; a value above 100 passes this check but
		// setValue drops it, so login 150 leaves login unchanged.
		if (heartbeat > 0 && HEARTBEAT_INTERVAL.getValue() != heartbeat) {
			HEARTBEAT_INTERVAL.setValue(heartbeat);
		}
		if (connect > 0 && CONNECT_TIMEOUT.getValue() != connect) {
			CONNECT_TIMEOUT.setValue(connect);
		}
		if (handshake > 0 && HANDSHAKE_TIMEOUT.getValue() != handshake) {
			HANDSHAKE_TIMEOUT.setValue(handshake);
		}
		if (login > 0 && LOGIN_TIMEOUT.getValue() != login) {
			LOGIN_TIMEOUT.setValue(login);
		}
		if (subscribe > 0 && SUBSCRIBE_TIMEOUT.getValue() != subscribe) {
			SUBSCRIBE_TIMEOUT.setValue(subscribe);
		}
		if (httpConnTimeout > 0 && HTTP_BACK_CONN_TIMEOUT.getValue() != httpConnTimeout) {
			HTTP_BACK_CONN_TIMEOUT.setValue(httpConnTimeout);
		}
		if (httpReadTimeout > 0 && HTTP_BACK_READ_TIMEOUT.getValue() != httpReadTimeout) {
			HTTP_BACK_READ_TIMEOUT.setValue(httpReadTimeout);
		}
	}

	/**
	 * 连接超时配置
	 */
	public static class TimeoutSetting {
		public static final String PREFS_NAME = "Connection_Time";
		public final SharedPreferences prefs;

		public final String key;
		public final int defaultValue;
		public final Predicate<Integer> validator;

		public TimeoutSetting(String name, int defaultTime, Predicate<Integer> validate) {
			prefs = ConnectionFacade.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			key = name;
			defaultValue = defaultTime;
			validator = validate;
		}

		public void setValue(int seconds) {
			if (!validator.test(seconds)) {
				return;
			}
			prefs.edit().putInt(key, seconds).apply();
		}

		public int getValue() {
			// A stored 0 or 200 fails the validator and the default, such as 10, is returned
			// instead.
			int temp = prefs.getInt(key, defaultValue);
			if (!validator.test(temp)) {
				return defaultValue;
			}
			return temp;
		}
	}
}
