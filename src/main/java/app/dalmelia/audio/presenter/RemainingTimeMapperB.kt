/*
 * Performs the same mapping as RemainingTimeMapper: tick t with r seconds remaining yields r minus
 * t.
 */
package app.dalmelia.audio.presenter

import io.reactivex.functions.Function

class RemainingTimeMapperB<T, R>(private val remaining: Int) : Function<Long, Long> {
    override fun apply(t: Long): Long {
        // 最终显示的计时数字
        return remaining - t
    }
}
