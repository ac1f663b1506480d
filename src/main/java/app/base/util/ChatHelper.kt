/*
 * Each pick calls its condition exactly once, then returns one of the two given values unchanged.
 */
package app.base.util

/**
 * Picks one of two values by a condition, for the chat's navigation arguments (private chat or
 * group).
 */
object ChatHelper {
    @JvmStatic
    fun pickString(whenTrue: String, whenFalse: String, condition: () -> Boolean): String =
        if (condition()) whenTrue else whenFalse

    @JvmStatic
    fun pickLong(whenTrue: Long, whenFalse: Long, condition: () -> Boolean): Long? =
        if (condition()) whenTrue else whenFalse
}
