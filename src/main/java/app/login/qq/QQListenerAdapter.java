/*
 * Base Tencent IUiListener: onComplete ignores a null or empty result and passes any other
 * JSONObject to handleJson, a no-op hook for subclasses, while errors and cancels are ignored
 * here.
 */
package app.login.qq;

import org.json.JSONObject;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQListenerAdapter implements IUiListener {
	@Override
	public void onComplete(Object obj) {
		if (null == obj) {
			return;
		}
		JSONObject values = (JSONObject) obj;
		if (values.length() == 0) {
			return;
		}
		handleJson(values);
	}

	public void handleJson(JSONObject values) {}

	@Override
	public void onError(UiError e) {
	}

	@Override
	public void onCancel() {
	}
}
