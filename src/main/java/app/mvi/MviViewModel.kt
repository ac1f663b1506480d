package app.mvi

import io.reactivex.Observable

/**
 * Takes a view's intent stream as input and exposes the resulting state stream.
 */
interface MviViewModel<I : MviIntent, S : MviViewState> {
    /**
     * Processes the intent stream
     *
     * @param intents the intents
     */

    fun processIntents(intents: Observable<I>)

    /**
     * Observe the resulting [MviViewState] stream
     */
    fun states(): Observable<S>
}
