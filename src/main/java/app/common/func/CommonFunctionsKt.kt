/*
 * Small generic helpers: choosing between two values by a predicate, and adding a Disposable to a
 * CompositeDisposable.
 */
package app.common.func

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun <T> select(o1: T, o2: T, predictor: () -> Boolean) : T {
    return if (predictor()) o1 else o2
}

fun Disposable.addTo(c: CompositeDisposable) {
    c.add(this)
}
