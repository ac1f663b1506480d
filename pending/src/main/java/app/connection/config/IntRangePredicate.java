package app.connection.config;

import t.a.a.B;
import t.a.a.C;

/**
 * Accepts timeout values in the range (0, 100].
 */
public final class IntRangePredicate implements C<Integer> {
	/**
	 * Stateless singleton; the range rule itself lives in ConnectionConfig.isInRange.
	 */
	public static final IntRangePredicate INSTANCE = new IntRangePredicate();

	private IntRangePredicate() {
	}

	@Override
	public C<Integer> a(C<? super Integer> other) {
		return B.b(this, other);
	}

	@Override
	public C<Integer> b(C<? super Integer> other) {
		return B.a(this, other);
	}

	@Override
	public C<Integer> negate() {
		return B.a(this);
	}

	@Override
	public final boolean test(Integer t) {
		// A null argument throws NullPointerException on unboxing in isInRange.
		return ConnectionConfig.isInRange(t);
	}
}
