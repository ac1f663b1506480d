package app.stream;

import java.util.Iterator;

/**
 * hasNext() advances the index, so each call moves one slot forward whether or not next() follows.
 */
public final class ArrayIterator implements Iterator {

    public final Object[] array;
    public int index;

    public ArrayIterator(final Object[] elements) {
        this.array = elements;
        // Starts before the first element; hasNext() advances the index
        this.index = -1;
    }

    @Override
    public boolean hasNext() {
        // With a length 2 array, calls give indexes 0, 1, 2, so the answers are true, true, false.
        return ++index < array.length;
    }

    @Override
    public Object next() {
        return array[index];
    }
}
