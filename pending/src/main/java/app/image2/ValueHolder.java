package app.image2;

import d.b.G;

public class ValueHolder<T> {

  @G
  public static <T> ValueHolder<T> of(T value) {
    return new ValueHolder<>(value);
  }

  public ValueHolder(T value) {
    this.value = value;
  }

  /**
   * Volatile, so a value set on one thread is visible to reads on other threads.
   */
  public volatile T value;

  public void setValue(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
