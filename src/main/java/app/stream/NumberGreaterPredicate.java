/*
 * Implements a Predicate that checks each tested value against a fixed Number operand through
 * Numbers.greater. The and, or and negate methods combine predicates through Predicates.
 */
package app.stream;

import app.util.function.Predicate;
import app.util.function.Predicates;

public final class NumberGreaterPredicate implements Predicate {
    private final Number operand;

    public NumberGreaterPredicate(final Number operand) {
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
        // The operand is the first argument and the value the second, so the direction of the
        // comparison follows Numbers' argument order. A non-Number value throws
        // ClassCastException.
        return Numbers.greater(operand, (Number) value);
    }
}
