package app.account.actions

import io.reactivex.functions.Function

// Wraps a Kotlin function as an RxJava Function.
class KotlinFunctionAdapter(private val function: (Any)->Any?) : Function<Any, Any?> {
    /**
     * Passes the argument straight through and may return null.
     */
    override fun apply(t: Any): Any? = function(t)
}
