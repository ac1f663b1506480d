package app.matching

import rx.functions.Action1 as b_2

/**
 * Ignores any error it receives, including null.
 */
object EmptyErrorConsumer : b_2<Throwable> {
    override fun call(t: Throwable?) {
    }

}
