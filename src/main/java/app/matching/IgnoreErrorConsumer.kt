/*
 * RxJava 1 error callback that discards every throwable, including null.
 */
package app.matching

import rx.functions.Action1

object IgnoreErrorConsumer : Action1<Throwable> {

    override fun call(t: Throwable?) {
    }
}
