/*
 * Maps each elapsed tick count to the seconds left: totalSeconds minus ticks.
 */
package chat.voice.item

import io.reactivex.functions.Function

class CountdownMapper(private val totalSeconds: Int) : Function<Long, Long> {

    override fun apply(t: Long): Long = totalSeconds - t
}
