package g.l.a.c.f.validate;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import t.a.a.u;
import t.a.a.v;

/**
 * Stores the first parsed validation payload in the shared reference.
 */
public final class JsonRefSetter implements v<JSONObject> {
	private final AtomicReference reference;

	public JsonRefSetter(AtomicReference reference) {
		this.reference = reference;
	}

	@Override
	public v<JSONObject> a(v after) {
		return u.a(this, after);
	}

	@Override
	public final void accept(JSONObject jsonObject) {
		ValidateHandler.storeValidateInfo(reference, jsonObject);
	}
}
