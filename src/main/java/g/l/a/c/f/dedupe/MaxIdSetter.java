/*
 * Adapts OutboundXidHandler.writeMaxId to a Consumer, writing the given id as "max-id" into the
 * captured message.
 */
package g.l.a.c.f.dedupe;

import app.channel.AppCharsets;


import java.util.function.Consumer;

public final class MaxIdSetter implements Consumer<Long> {
	private final AppCharsets message;

	public MaxIdSetter(AppCharsets message) {this.message = message;}

	@Override
	public final void accept(final Long aLong) {
		OutboundXidHandler.writeMaxId(message, aLong);
	}

}
