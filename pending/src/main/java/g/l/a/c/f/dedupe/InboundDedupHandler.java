package g.l.a.c.f.dedupe;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import app.link.client.channel.AppCharsets;
import app.link.client.channel.intercept.InboundInterceptor;
import app.util.AppLog;

import j.a.c.V;
import j.a.c.ob;

import org.json.JSONObject;

import t.a.a.A;

public class InboundDedupHandler extends ob<AppCharsets> implements InboundInterceptor {

	public static final String TAG = "UniqueInboundHandler";

	public volatile IdWindow window;

	public InboundDedupHandler(IdWindow window) {
		this.window = window;
	}

	@Override
	public void c(V ctx, AppCharsets msg) {
		if (!isDuplicate(msg)) {
			ctx.i(msg);
		} else {
			AppLog.warn(TAG, "收到重复的消息，msg: " + msg);
		}
	}

	public boolean isDuplicate(final AppCharsets msg) {
		A<Long> msgId = extractMsgId(msg);
		// Messages without a readable msg-id are never treated as duplicates.
		return msgId.c() && window.markSeen(msgId.b());
	}

	@VisibleForTesting
	public static A<Long> extractMsgId(final AppCharsets msg) {
		try {
			String extra = msg.extra;
			if (TextUtils.isEmpty(extra)) {
				return A.a();
			}

			JSONObject extraMap = new JSONObject(extra);
			if (!extraMap.has("msg-id")) {
				return A.a();
			}

			return A.a(extraMap.getLong("msg-id"));
		} catch (Exception e) {
			AppLog.error(TAG, "获取 msgId failed", e);
			return A.a();
		}
	}
}
