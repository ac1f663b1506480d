/*
 * An RxJava 1 error action that discards every Throwable, null included.
 */
package app.matching

import rx.functions.Action1

object EmptyErrorConsumer : Action1<Throwable> {
    override fun call(t: Throwable?) {
    }

}
