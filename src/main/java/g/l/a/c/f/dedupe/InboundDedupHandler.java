/*
 * Drops inbound messages whose extra JSON carries a "msg-id" already held in the shared IdWindow,
 * and passes every other message to the next handler. A message with no readable id is never
 * treated as a duplicate.
 */
package g.l.a.c.f.dedupe;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import app.channel.AppCharsets;
import app.channel.handler.InboundInterceptor;
import app.util.AppLog;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.json.JSONObject;

import java.util.Optional;

public class InboundDedupHandler extends SimpleChannelInboundHandler<AppCharsets> implements InboundInterceptor {

	public static final String TAG = "UniqueInboundHandler";

	public volatile IdWindow window;

	public InboundDedupHandler(IdWindow window) {
		this.window = window;
	}

	@Override
	public void channelRead0(ChannelHandlerContext ctx, AppCharsets msg) {
		if (!isDuplicate(msg)) {
			ctx.fireChannelRead(msg);
		} else {
			AppLog.warn(TAG, "收到重复的消息，msg: " + msg);
		}
	}

	public boolean isDuplicate(final AppCharsets msg) {
		Optional<Long> msgId = extractMsgId(msg);
		// markSeen runs only when an id exists, and it records the id as a side effect, so every
		// call counts as a sighting.
		return msgId.isPresent() && window.markSeen(msgId.get());
	}

	@VisibleForTesting
	public static Optional<Long> extractMsgId(final AppCharsets msg) {
		try {
			String extra = msg.extra;
			if (TextUtils.isEmpty(extra)) {
				return Optional.empty();
			}

			JSONObject extraMap = new JSONObject(extra);
			if (!extraMap.has("msg-id")) {
				return Optional.empty();
			}

			// getLong throws if the value is not numeric; the catch turns that, and unparsable
			// JSON, into an empty result.
			return Optional.of(extraMap.getLong("msg-id"));
		} catch (Exception e) {
			AppLog.error(TAG, "获取 msgId failed", e);
			return Optional.empty();
		}
	}
}
