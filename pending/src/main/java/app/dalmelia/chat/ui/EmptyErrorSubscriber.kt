package app.dalmelia.chat.ui

import q.d.b_2

/**
 * Swallows errors without doing anything.
 */
object EmptyErrorSubscriber : b_2<Throwable> {
    override fun call(t: Throwable) {
    }
}
