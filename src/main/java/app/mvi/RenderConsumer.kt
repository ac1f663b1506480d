/*
 * A typed Consumer that forwards each item to a lambda, and MviFragment passes its render function
 * here.
 */
package app.mvi

import io.reactivex.functions.Consumer

class RenderConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(o: T) {
        function.invoke(o)
    }
}
