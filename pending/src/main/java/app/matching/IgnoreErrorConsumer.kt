package app.matching

import q.d.b_2

/**
 * Shared no-op error handler; errors passed to it are silently dropped.
 */
object IgnoreErrorConsumer : b_2<Throwable> {

    override fun call(t: Throwable?) {
    }
}
