/*
 * Wraps a Kotlin lambda as an RxJava Function that returns the lambda's result for each item.
 */
package app.mvi

import io.reactivex.functions.Function

class FunctionMapper(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(any: Any): Any? {
        return function.invoke(any)
    }
}
