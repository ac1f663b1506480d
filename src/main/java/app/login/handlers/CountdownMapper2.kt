package app.login.handlers

import io.reactivex.functions.Function

/**
 * Example: with offset 60, tick 0 gives 60 and tick 59 gives 1.
 */
class CountdownMapper2(private val offset: Int) : Function<Long, Long> {
    // Turns the elapsed tick count into the remaining count.
    override fun apply(value: Long): Long {
        return (offset) - value
    }
}
