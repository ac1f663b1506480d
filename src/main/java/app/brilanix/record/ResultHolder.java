package app.brilanix.record;

/** ResultHolder encapsulate more kinds of future tasks. */
public interface ResultHolder<V> {

  /**
   * Try get task's result.
   *
   * @return get result from holder.
   */
  V get();
}
