/*
 * Implements a Predicate that compares each tested value with a fixed Number operand through
 * Numbers.equal. The and, or and negate methods build combined predicates through Predicates.
 */
package app.stream;

import app.util.function.Predicate;
import app.util.function.Predicates;

public final class NumberEqualsPredicate implements Predicate {
    private final Number operand;

    public NumberEqualsPredicate(final Number operand) {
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
        // A value that is not a Number throws ClassCastException at the cast. The operand is
        // passed first and the tested value second.
        return Numbers.equal(operand, (Number) value);
    }
}
