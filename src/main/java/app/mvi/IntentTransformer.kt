/*
 * Multicasts intents with publish so that both filtered branches in IntentMerger share one
 * upstream subscription.
 */
package app.mvi

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class IntentTransformer(val viewModel: MviViewModel2<*>) : ObservableTransformer<MviIntent, MviIntent> {

    override fun apply(intents: Observable<MviIntent>): Observable<MviIntent> {
        return intents.publish(IntentMerger(this))
    }
}
