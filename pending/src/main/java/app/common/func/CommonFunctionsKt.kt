package app.common.func

import j.b.c.a_2
import j.b.c.b_2

fun <T> select(o1: T, o2: T, predictor: () -> Boolean) : T {
    return if (predictor()) o1 else o2
}

fun b_2.addTo(c: a_2) {
    c.b(this)
}
