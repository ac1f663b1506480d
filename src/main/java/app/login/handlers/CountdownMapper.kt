/*
 * Turns each tick index into the time left, so with total 60, tick 5 yields 55.
 */
package app.login.handlers

import io.reactivex.functions.Function

class CountdownMapper(val total: Int) : Function<Long, Long> {
    override fun apply(t: Long): Long {
        return remainingTime(t)
    }

    private fun remainingTime(it: Long): Long {
        return total - it
    }
}
