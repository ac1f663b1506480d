package g.l.a.c.f.dedupe;

import app.link.client.channel.AppCharsets;

import t.a.a.u;
import t.a.a.v;

/**
 * Copies the newest seen inbound id into an outgoing message's extra as max-id.
 */
public final class MaxIdSetter implements v<Long> {
	private final AppCharsets message;

	public MaxIdSetter(AppCharsets message) {this.message = message;}

	@Override
	public final void accept(final Long aLong) {
		OutboundXidHandler.writeMaxId(message, aLong);
	}

	@Override
	public v<Long> a(final v<? super Long> before) {
		return u.a(this, before);
	}
}
