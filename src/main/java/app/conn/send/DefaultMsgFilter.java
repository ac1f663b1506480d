/*
 * Pairs replies with requests through an id kept in the body's nested "b" object: stampId writes
 * the request's msgId there, and matches compares that msgId with the "id" read from an incoming
 * message's "b". A body without "b" is left unstamped, and a message without "b" reads as a null
 * id.
 */
package app.conn.send;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultMsgFilter implements MsgFilter {

    public static final DefaultMsgFilter INSTANCE = new DefaultMsgFilter();

    @Override
    public void stampId(@NonNull SendRequest req, @NonNull String msgId) {
        writeId(msgId, req.body);
    }

    private void writeId(@NonNull String msgId, JSONObject jsonBobj) {
        JSONObject b = jsonBobj.optJSONObject("b");
        if (b != null) {
            try {
                b.put("id", msgId);
            } catch (JSONException e) {
                throw new RuntimeException("impossible", e);
            }
        }
    }

    @Nullable
    private String readId(JSONObject json) {
        String msgId = null;
        JSONObject b = json.optJSONObject("b");
        if (b != null) {
            // optString returns an empty string, not null, when "b" has no "id".
            msgId = b.optString("id");
        }
        return msgId;
    }

    @Override
    public boolean matches(SendRequest me, JSONObject msg) {
        return TextUtils.equals(me.msgId, readId(msg));
    }

}
