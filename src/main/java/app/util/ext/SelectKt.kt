/*
 * Returns ifTrue or ifFalse by predictor, but both arguments are evaluated before the call.
 */
package app.util.ext

/**
 * Kotlin封装语法糖
 */
inline fun <T> choose(ifTrue: T, ifFalse: T, predictor: () -> Boolean): T {
    return if (predictor()) ifTrue else ifFalse
}
