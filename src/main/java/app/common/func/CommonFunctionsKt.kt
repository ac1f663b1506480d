package app.common.func

import io.reactivex.disposables.CompositeDisposable as a_2
import io.reactivex.disposables.Disposable as b_2

fun <T> select(o1: T, o2: T, predictor: () -> Boolean) : T {
    return if (predictor()) o1 else o2
}

fun b_2.addTo(c: a_2) {
    c.add(this)
}
