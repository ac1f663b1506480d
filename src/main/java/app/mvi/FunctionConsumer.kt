/*
 * Wraps a Kotlin lambda as an RxJava Consumer that calls it for each item.
 */
package app.mvi

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(o: Any) {
        function.invoke(o)
    }
}
