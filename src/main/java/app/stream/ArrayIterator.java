package app.stream;

import java.util.Iterator;

/**
 * next() advances the index, so hasNext() may be called any number of times.
 */
public final class ArrayIterator implements Iterator {

    public final Object[] array;
    public int index;

    public ArrayIterator(final Object[] elements) {
        this.array = elements;
        this.index = 0;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public Object next() {
        return array[index++];
    }
}
