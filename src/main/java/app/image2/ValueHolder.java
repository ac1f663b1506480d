/*
 * A mutable box for a single value. The field is volatile, so a value set on one thread is visible
 * to reads on other threads.
 */
package app.image2;

import androidx.annotation.NonNull;

public class ValueHolder<T> {

  @NonNull
  public static <T> ValueHolder<T> of(T value) {
    return new ValueHolder<>(value);
  }

  public ValueHolder(T value) {
    this.value = value;
  }

  public volatile T value;

  public void setValue(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
