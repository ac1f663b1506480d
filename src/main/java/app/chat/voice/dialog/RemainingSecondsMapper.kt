/*
 * Turns an elapsed tick count into seconds left. For example, with totalSeconds 60, tick 15 gives
 * 45.
 */
package app.chat.voice.dialog

import io.reactivex.functions.Function

class RemainingSecondsMapper(private val totalSeconds: Int) : Function<Any, Any> {

    override fun apply(it: Any): Any = countdown((it as Long))

    fun countdown(it: Long): Long = totalSeconds - it
}
