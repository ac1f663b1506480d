/*
 * Answers server identity checks. On a CODE_20483 message it parses key, runcode and time from the
 * payload, passes them to ConnectionManager.sign, and sends the client uid and signature back
 * under CODE_20484. An incoming CODE_20484 result is only logged. Parsing fills an AtomicReference
 * through a callback, and any failure on the reply path is caught and logged, so no reply is sent.
 */
package g.l.a.c.f.validate;

import app.connection.ConnectionManager;
import app.channel.AppCharsets;
import app.channel.MessageHandler;
import g.l.a.c.protocol.ProtocolCodes;
import app.util.AppLog;
import app.util.CommonUtils;
import app.connection2.Connection;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateHandler implements MessageHandler {
	public static final String TAG = "Validate";

	public final Connection connection;

	public ValidateHandler(Connection connection) {
		this.connection = connection;
	}


	@Override
	public void onMessage(AppCharsets msg) {
		if (ProtocolCodes.CODE_20483.equals(msg.command)) {
			AppLog.debug(TAG, "服务端发起身份验证");
			respondValidate(msg);
		} else if (ProtocolCodes.CODE_20484.equals(msg.command)) {
			AppLog.debug(TAG, "接收到服务器身份验证结果: " + msg);
		}
	}

	private ValidateInfo parseValidateInfo(AppCharsets message) {
		// Starts null, so a payload that never reaches the callback leaves it empty and the check
		// below rejects it.
		AtomicReference<ValidateInfo> reference = new AtomicReference<>(null);

		CommonUtils.parseJson(message.payload, new JsonRefSetter(reference));

		ValidateInfo validateInfo = reference.get();
		CommonUtils.checkStateWithMessage(validateInfo != null, "解析crypto失败");
		return validateInfo;
	}

	private void respondValidate(final AppCharsets msg) {
		try {
			ValidateInfo validateInfo = parseValidateInfo(msg);
			JSONObject result = buildResponse(validateInfo);
			connection.sendBusMessage(ProtocolCodes.CODE_20484, result, new ValidateAckCallback(this));
		} catch (Exception e) {
			AppLog.error(TAG, "responseValidate", e);
		}
	}

	public static void storeValidateInfo(final AtomicReference reference, final JSONObject jsonObject) {
		// compareAndSet keeps the first value stored if the callback runs more than once.
		reference.compareAndSet(null, ValidateInfo.fromJson(jsonObject));
	}


	private JSONObject buildResponse(ValidateInfo info)
			throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("uid", connection.getClientInfo().value);
		jsonObject.put("sign", ConnectionManager.sign(info));
		return jsonObject;
	}
}
