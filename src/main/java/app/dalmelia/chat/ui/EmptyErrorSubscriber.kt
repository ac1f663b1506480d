/*
 * Singleton error action that drops every throwable without logging or rethrowing it.
 */
package app.dalmelia.chat.ui

import rx.functions.Action1

object EmptyErrorSubscriber : Action1<Throwable> {
    override fun call(t: Throwable) {
    }
}
