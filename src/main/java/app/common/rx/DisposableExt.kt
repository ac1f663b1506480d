/*
 * Returns the same Disposable, so a call chain can keep using it after it has been added.
 */
package app.common.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Adds this subscription to [disposables], so it is disposed with them. */
fun Disposable.addTo(disposables: CompositeDisposable): Disposable {
    disposables.add(this)
    return this
}
