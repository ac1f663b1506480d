/*
 * Singleton that logs only a throwable's message, not the throwable itself, as an error.
 */
package app.dalmelia.chat.ui

import app.log.Logger
import j.b.f.g_2

object ErrorLogConsumer : g_2<Throwable> {
    override fun accept(t: Throwable) {
        Logger.error(t.message)
    }

}
