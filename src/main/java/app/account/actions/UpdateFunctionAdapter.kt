package app.account.actions

// Adapts a Kotlin function to the Rx function interface.
class UpdateFunctionAdapter(
    private val function: Function1<Any?, Any?>
) : io.reactivex.functions.Function<Any, Any?> {
    /**
     * Passes the value straight to the wrapped function, with no checks.
     */
    override fun apply(t: Any): Any? {
        return function.invoke(t)
    }
}
