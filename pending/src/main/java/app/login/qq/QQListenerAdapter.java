package app.login.qq;

import org.json.JSONObject;

import g.v.d.b_2;
import g.v.d.d_2;

/**
 * This base listener drops null or empty JSON results, so handleJson only ever sees a non-empty
 * object. onError and onCancel do nothing here.
 */
public class QQListenerAdapter implements b_2 {
	@Override
	public void onComplete(Object obj) {
		if (null == obj) {
			return;
		}
		// The cast throws ClassCastException if the SDK delivers anything other than a JSONObject.
		JSONObject values = (JSONObject) obj;
		if (values.length() == 0) {
			return;
		}
		handleJson(values);
	}

	public void handleJson(JSONObject values) {}

	@Override
	public void onError(d_2 e) {
	}

	@Override
	public void onCancel() {
	}
}
