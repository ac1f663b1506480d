package com.app.main.library.utils.ext

/**
 * The conditional expression as a function: ifTrue when condition() holds, else ifFalse.
 */
inline fun <T> ternary(ifTrue: T, ifFalse: T, condition: () -> Boolean): T =
    if (condition()) ifTrue else ifFalse
