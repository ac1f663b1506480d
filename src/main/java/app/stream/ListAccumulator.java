/*
 * Implements a stateless BiConsumer that appends an element to a list, shared as the single
 * ACCUMULATOR instance because the constructor is private. andThen chains another BiConsumer
 * through BiConsumers.
 */
package app.stream;

import java.util.ArrayList;

import app.util.function.BiConsumer;
import app.util.function.BiConsumers;

public final class ListAccumulator implements BiConsumer {
    public static final ListAccumulator ACCUMULATOR = new ListAccumulator();

    private ListAccumulator() {}

    @Override
    public BiConsumer andThen(final BiConsumer after) {
        return BiConsumers.andThen(this, after);
    }

    @Override
    public final void accept(final Object list, final Object element) {
        // The first argument must be an ArrayList or a subclass of it; any other type throws
        // ClassCastException at this cast. A null element is accepted and added.
        @SuppressWarnings("unchecked") final ArrayList<Object> castedList = (ArrayList<Object>) list;
        castedList.add(element);
    }
}
