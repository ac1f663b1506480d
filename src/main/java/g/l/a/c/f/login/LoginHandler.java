/*
 * Drives login over a Connection. login() sends the configured request under CODE_16388 and
 * schedules a delayed task that dispatches a RetryTask; a response cancels that task. A response
 * that passes isDefaultType marks the handler logged in and hands the payload to
 * handleLoginResult, which sets the gid. A failed response retries login through the backoff
 * timer. refreshAtomInfo reuses the same command, so the refreshing flag makes handleLoginResponse
 * ignore its reply. Every other response dispatches a LoginResult event with the elapsed time.
 */
package g.l.a.c.f.login;

import androidx.annotation.GuardedBy;

import app.connection.ConnectionManager;
import app.channel.AppCharsets;
import app.channel.MessageHandler;
import g.l.a.c.protocol.ControlCodes;
import g.l.a.c.protocol.ProtocolCodes;
import app.timer.BackoffTimer;
import app.timer.DelayedRunner;
import app.timer.RetryTask;
import app.util.AppLog;
import app.util.CommonUtils;
import app.connection2.Connection;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录处理器
 */
public class LoginHandler implements MessageHandler {

	public static final String TAG = "Login";

	public final Connection connection;
	public final BackoffTimer backoff = new BackoffTimer(400, 1.5f, 2000);
	public final DelayedRunner delayedRunner = new DelayedRunner(ConnectionManager.getScheduler(),
	                                                             ConnectionManager.getReadTimeout(),
	                                                             TimeUnit.MILLISECONDS);

	@GuardedBy("this")
	public volatile boolean loggedIn;

	/**
	 * Reset on each login() and subtracted from the response time to get loginCost.
	 */
	public volatile long loginStartTime = CommonUtils.elapsedRealtime();
	public volatile boolean reloginPending = false;
	public volatile boolean refreshing = false;

	public LoginHandler(Connection connection) {
		this.connection = connection;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void login() {
		refreshing = false;

		// 1. 记录 login 开始时间
		loginStartTime = CommonUtils.elapsedRealtime();
		JSONObject loginMsg = ConnectionManager.getOriginalConfig();
		// A relogin asked for by a CODE_113 control message is flagged once in the request with
		// is_reload set to true.
		if (reloginPending) {
			markReload(loginMsg);
			reloginPending = false;
		}

		// 2. 发送login包
		connection.sendBusMessage(ProtocolCodes.CODE_16388, loginMsg, new LoginSendCallback(this));

		// 3. 设置login心跳
		delayedRunner.schedule(() -> {
			RetryTask rt = new RetryTask(1, delayedRunner.getDelayMillis());
			connection.dispatchUserEvent(rt);
		});
	}

	public void refreshAtomInfo() {
		refreshing = true;
		JSONObject msg = ConnectionManager.getOriginalConfig();
		connection.sendBusMessage(ProtocolCodes.CODE_16388,
		                          msg,
		                          new AtomInfoSendCallback(this));
	}

	private void markReload(JSONObject jsonObject) {
		try {
			jsonObject.put("is_reload", true);
		} catch (JSONException e) {
			// put with a String key and a boolean value is not expected to fail here, so any
			// failure is rethrown unchecked.
			throw new RuntimeException("impossible", e);
		}
	}

	@Override
	public void onMessage(AppCharsets msg) {
		if (ProtocolCodes.CODE_16388.equals(msg.command)) {
			handleLoginResponse(msg);
		} else if (msg.controlCode.equals(ControlCodes.CODE_113)) {
			reloginPending = true;
		}
	}

	private void handleLoginResponse(AppCharsets msg) {
		AppLog.debug(TAG, "login response: " + msg);
		// A reply while refreshing belongs to refreshAtomInfo. It is consumed without touching
		// backoff, the pending timer or login state, and no LoginResult event is sent.
		if (refreshing) {
			refreshing = false;
			return;
		}

		backoff.reset();
		delayedRunner.cancel();
		// 3. 判断是否登录成功
		if (CommonUtils.isDefaultType(msg)) {
			// 3.1 透传登录结果
			loggedIn = true;
			decryptPayload(msg);
		} else {
			// 3.2 登录失败, 重新登录
			AppLog.warn(TAG, "login failed, reLogin");
			scheduleRelogin();
		}

		// 4. 统计登录消息
		long now = CommonUtils.elapsedRealtime();
		long loginCost = now - loginStartTime;
		// Success in the event is judged by NOOP_ALT_CODE, separately from the isDefaultType test
		// above.
		boolean success = ControlCodes.NOOP_ALT_CODE.equals(msg.controlCode);
		connection.dispatchUserEvent(new LoginResult(success, msg.controlCode, loginCost));
	}

	private void scheduleRelogin() {
		backoff.throttle(ConnectionManager.getScheduler(), this::login);
	}

	private void decryptPayload(AppCharsets message) {
		CommonUtils.parseJson(message.payload, new LoginResultConsumer(this));
	}

	/**
	 * 解析登录结果
	 *
	 * @param json 登录结果数据类
	 */
	public void handleLoginResult(JSONObject json) {
		String atomId = json.optString("gid");
		AppLog.debug(TAG, "login result, gid: " + atomId + ", retCode: " + json.optInt("retcode"));
		connection.setGid(atomId);
	}


	@Override
	public void onChannelInActive() {
		this.loggedIn = false;
	}

	@Override
	public void onShutdown() {
		loggedIn = false;
		backoff.cancel();
		delayedRunner.cancel();
	}
}
