package app.matching

import rx.functions.Action1 as b_2

/**
 * Shared no-op error handler; errors passed to it are silently dropped.
 */
object IgnoreErrorConsumer : b_2<Throwable> {

    override fun call(t: Throwable?) {
    }
}
