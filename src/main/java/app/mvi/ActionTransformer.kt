/*
 * Multicasts the action stream with publish so ShareAndMerge can split it by type and merge the
 * results.
 */
package app.mvi

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class ActionTransformer(val owner: MviProcessor) : ObservableTransformer<MviAction, MviResult> {
    override fun apply(actions: Observable<MviAction>): Observable<MviResult> {
        return actions.publish(ShareAndMerge(this))
    }
}
