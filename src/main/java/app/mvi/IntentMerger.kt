package app.mvi

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Takes only the first intent of the view model's intent class and lets every other intent through
 * unchanged.
 */
class IntentMerger(private val transformer: IntentTransformer) : Function<Observable<MviIntent>, Observable<MviIntent>> {
    override fun apply(shared: Observable<MviIntent>): Observable<MviIntent> {
        return Observable.merge(
                // only the first intent of the view model's intent class passes, all other intents pass through
                shared.ofType(transformer.viewModel.getIntentClass()).take(1),
                shared.notOfType(transformer.viewModel.getIntentClass())
        )
    }
}
