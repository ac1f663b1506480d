package app.account.actions

import io.reactivex.functions.Function

// Adapts a Kotlin function to an Rx Function.
internal
/**
 * Rx Function over Any, so callers must cast the input and output themselves.
 */
class LambdaFunctionAdapter(val fn: (Any) -> Any) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        return fn(o)
    }

}
