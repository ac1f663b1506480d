/*
 * Accepts every action, so filtering with it never drops anything.
 */
package app.mvi

import io.reactivex.functions.Predicate

object AllActionsPredicate : Predicate<MviAction> {
    override fun test(it: MviAction): Boolean {
        return true
    }
}
