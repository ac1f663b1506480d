/*
 * Holds the key, runcode and time fields of a validation payload; fromJson reads them with opt
 * getters, so missing fields yield defaults rather than errors.
 */
package g.l.a.c.f.validate;

import org.json.JSONObject;

public class ValidateInfo {
	public final String key;

	public final String runCode;

	public final long time;

	public ValidateInfo(String key, String runCode, long time) {
		this.key = key;
		this.runCode = runCode;
		this.time = time;
	}

	public static ValidateInfo fromJson(final JSONObject jsonObject) {
		String key = jsonObject.optString("key");
		String runCode = jsonObject.optString("runcode");
		long time = jsonObject.optLong("time");

		return new ValidateInfo(key, runCode, time);
	}

}
