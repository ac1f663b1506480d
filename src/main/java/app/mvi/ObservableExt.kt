/*
 * Works as the inverse of ofType: it drops instances of clazz and keeps the stream's element type
 * T.
 */
package app.mvi

import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport

@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
fun <T, U> Observable<T>.notOfType(clazz: Class<U>): Observable<T> {
    return filter(NotInstancePredicate(clazz))
}
