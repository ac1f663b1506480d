package app.matching

import q.d.b_2

/**
 * Ignores any error it receives, including null.
 */
object EmptyErrorConsumer : b_2<Throwable> {
    override fun call(t: Throwable?) {
    }

}
