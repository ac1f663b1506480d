/*
 * Singleton predicate that delegates to ConnectionConfig.isInRange, so the accepted range is
 * defined in one place.
 */
package app.connection.config;


import java.util.function.Predicate;

/**
 * Accepts timeout values in the range (0, 100].
 */
public final class IntRangePredicate implements Predicate<Integer> {
	public static final IntRangePredicate INSTANCE = new IntRangePredicate();

	private IntRangePredicate() {
	}




	@Override
	public final boolean test(Integer t) {
		return ConnectionConfig.isInRange(t);
	}
}
