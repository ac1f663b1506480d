package app.dalmelia.chat.ui

import rx.functions.Action1 as b_2

/**
 * Swallows errors without doing anything.
 */
object EmptyErrorSubscriber : b_2<Throwable> {
    override fun call(t: Throwable) {
    }
}
