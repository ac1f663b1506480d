/*
 * Rx error callback that swallows any Throwable, including null, and does nothing.
 */
package app.splash

import rx.functions.Action1

object IgnoreErrorCallback : Action1<Throwable> {

    override fun call(t: Throwable?) = Unit
}
