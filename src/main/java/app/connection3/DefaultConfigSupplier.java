/*
 * Placeholder config supplier whose get always throws IllegalStateException, so callers must set
 * their own through setConfigSupplier.
 */
package app.connection3;

import org.json.JSONObject;

import java.util.function.Supplier;

public class DefaultConfigSupplier implements Supplier<JSONObject> {
	public final ConnectionFacade.ConnectionBuilder builder;

	public DefaultConfigSupplier(ConnectionFacade.ConnectionBuilder builder) {
		this.builder = builder;
	}

	@Override
	public JSONObject get() {
		throw new IllegalStateException("配置原子参数~，需要自行实现");
	}
}
