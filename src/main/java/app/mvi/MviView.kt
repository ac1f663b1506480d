package app.mvi

import io.reactivex.Observable

/**
 * Contract between a screen and its view model: the screen emits intents and renders each state it
 * is given.
 */
interface MviView<I : MviIntent, in S : MviViewState> {
    /**
     * Intents are a [Observable] stream
     */
    fun intents(): Observable<I>?

    /**
     * Renders the state
     */
    fun render(state: S)
}
