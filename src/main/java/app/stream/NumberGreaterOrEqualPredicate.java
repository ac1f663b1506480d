/*
 * Implements a Predicate that checks each tested value against a fixed Number operand through
 * Numbers.greaterOrEqual. The and, or and negate methods combine predicates through Predicates.
 */
package app.stream;

import app.util.function.Predicate;
import app.util.function.Predicates;

public final class NumberGreaterOrEqualPredicate implements Predicate {
    private final Number operand;

    public NumberGreaterOrEqualPredicate(final Number operand) {
        this.operand = operand;
    }

    @Override
    public Predicate and(final Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate or(final Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate negate() {
        return Predicates.negate(this);
    }

    @Override
    public final boolean test(final Object value) {
        // The operand is the first argument and the value the second, so the direction of the test
        // follows Numbers' argument order. A non-Number value throws ClassCastException.
        return Numbers.greaterOrEqual(operand, (Number) value);
    }
}
