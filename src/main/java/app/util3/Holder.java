/*
 * Mutable box for one value that code can read or replace through a shared reference; volatile
 * makes writes visible across threads.
 */
package app.util3;

import androidx.annotation.NonNull;

public class Holder<T> {

    public volatile T value;

    public Holder(final T value) {
        this.value = value;
    }

    @NonNull
    public static <T> Holder<T> of(final T value) {
        return new Holder<>(value);
    }

    public void setValue(final T value) {
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }
}
