/*
 * Combines predicates into new ones. Every result extends Combined, whose and, or and negate call
 * back into this class, so chains nest to any depth. For example, p.and(q).negate() passes a value
 * exactly when p or q fails.
 */
package app.util.function;

/**
 * The combinations behind Predicate's and, or and negate.
 */
public final class Predicates {

    private Predicates() {
    }

    /** Passes what both pass; second is not asked when first fails. */
    public static <T> Predicate<T> and(final Predicate<? super T> first, final Predicate<? super T> second) {
        return new Combined<T>() {
            @Override
            public boolean test(T value) {
                return first.test(value) && second.test(value);
            }
        };
    }

    /** Passes what either passes; second is not asked when first passes. */
    public static <T> Predicate<T> or(final Predicate<? super T> first, final Predicate<? super T> second) {
        return new Combined<T>() {
            @Override
            public boolean test(T value) {
                return first.test(value) || second.test(value);
            }
        };
    }

    /** Passes what predicate fails. */
    public static <T> Predicate<T> negate(final Predicate<? super T> predicate) {
        return new Combined<T>() {
            @Override
            public boolean test(T value) {
                // negate(negate(p)) wraps p twice rather than returning p itself.
                return !predicate.test(value);
            }
        };
    }

    /** A combined predicate that combines further through this class. */
    private abstract static class Combined<T> implements Predicate<T> {
        @Override
        public Predicate<T> and(Predicate<? super T> other) {
            return Predicates.and(this, other);
        }

        @Override
        public Predicate<T> or(Predicate<? super T> other) {
            return Predicates.or(this, other);
        }

        @Override
        public Predicate<T> negate() {
            return Predicates.negate(this);
        }
    }
}
