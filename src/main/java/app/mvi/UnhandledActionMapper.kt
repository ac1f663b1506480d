/*
 * Maps an action with no registered processor to an IllegalArgumentException naming it, which
 * terminates the merged result stream.
 */
package app.mvi

import io.reactivex.Observable
import io.reactivex.functions.Function

object UnhandledActionMapper : Function<MviAction, Observable<MviResult>> {
    override fun apply(action: MviAction): Observable<MviResult> {
        return Observable.error(
            IllegalArgumentException("没有匹配上指令 Action type: $action")
        )
    }
}
