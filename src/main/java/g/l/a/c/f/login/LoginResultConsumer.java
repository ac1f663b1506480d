/*
 * Forwards each parsed login payload to LoginHandler.handleLoginResult, which records its gid on
 * the connection.
 */
package g.l.a.c.f.login;

import org.json.JSONObject;


import java.util.function.Consumer;

public final class LoginResultConsumer implements Consumer<JSONObject> {
	private final LoginHandler loginHandler;

	public LoginResultConsumer(LoginHandler loginHandler) {this.loginHandler = loginHandler;}

	@Override
	public final void accept(final JSONObject jsonObject) {
		loginHandler.handleLoginResult(jsonObject);
	}

}
