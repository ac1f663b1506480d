/*
 * Keeps only items that are not instances of the class or any of its subclasses.
 */
package app.mvi

import io.reactivex.functions.Predicate

class NotInstancePredicate<T>(private val clazz: Class<*>) : Predicate<T> {

    override fun test(it: T & Any): Boolean {
        return !clazz.isInstance(it)
    }
}
