/*
 * Stamps each outgoing AppCharsets message's extra JSON with the highest id in the shared IdWindow
 * as "max-id", when there is one. It then adds a process-wide sequence number as "xid" before
 * passing the write on. Other message types pass through untouched. Both helpers re-parse extra,
 * so the xid step keeps the max-id just written.
 */
package g.l.a.c.f.dedupe;

import android.text.TextUtils;

import app.channel.AppCharsets;
import app.channel.handler.InboundInterceptor;
import app.util.AppLog;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class OutboundXidHandler extends ChannelOutboundHandlerAdapter implements InboundInterceptor {

	public static final String TAG = "UniqueOutboundHandler";

	/**
	 * Static, so the xid sequence is shared by every handler instance in the process.
	 */
	public static AtomicInteger xidCounter = new AtomicInteger(0);

	public volatile IdWindow window;

	public OutboundXidHandler(IdWindow window) { this.window = window; }

	@Override
	public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
		if (msg instanceof AppCharsets) {
			AppCharsets message = (AppCharsets) msg;
			attachMaxId(message);
			addXid(message);
		}

		super.write(ctx, msg, promise);
	}

	public void addXid(final AppCharsets message) {
		try {
			String extra = message.extra;
			JSONObject extraMap;
			if (TextUtils.isEmpty(extra)) {
				extraMap = new JSONObject();
			} else {
				extraMap = new JSONObject(extra);
			}

			int xid = xidCounter.incrementAndGet();
			// Past Integer.MAX_VALUE the increment wraps negative; resetting to 0 and incrementing
			// restarts the sequence at 1.
			if (xid < 0) {
				xidCounter.getAndSet(0);
				xid = xidCounter.incrementAndGet();
			}

			extraMap.put("xid", xid);
			message.extra = extraMap.toString();
		} catch (Exception e) {
			// Errors are only logged: extra keeps its earlier value and the write still proceeds.
			AppLog.error(TAG, "添加xid发生异常", e);
		}
	}

	public void attachMaxId(final AppCharsets message) {
		window.latestId().ifPresent(new MaxIdSetter(message));
	}

	public static void writeMaxId(final AppCharsets message, final Long value) {
		try {
			String extra = message.extra;
			JSONObject extraMap;
			if (TextUtils.isEmpty(extra)) {
				extraMap = new JSONObject();
			} else {
				extraMap = new JSONObject(extra);
			}

			extraMap.put("max-id", value);
			message.extra = extraMap.toString();
		} catch (Exception e) {
			AppLog.error(TAG, "添加max-id发生异常", e);
		}
	}
}
