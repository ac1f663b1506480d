/*
 * Hands each parsed validation payload to ValidateHandler.storeValidateInfo, which fills the raw
 * AtomicReference only while it is still null.
 */
package g.l.a.c.f.validate;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;


import java.util.function.Consumer;

public final class JsonRefSetter implements Consumer<JSONObject> {
	private final AtomicReference reference;

	public JsonRefSetter(AtomicReference reference) {
		this.reference = reference;
	}


	@Override
	public final void accept(JSONObject jsonObject) {
		ValidateHandler.storeValidateInfo(reference, jsonObject);
	}
}
