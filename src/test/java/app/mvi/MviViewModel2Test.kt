/*
 * Checks MviViewModel2 with a counter. Intents map to actions, the processor bound in Koin turns
 * actions into results, and the reducer folds results into states starting from
 * createInitialState. The view model is never handed a processor here, so the Koin module is
 * loaded before each test. Koin is started the first time, and later tests override the
 * MviProcessor binding.
 */
package app.mvi

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MviViewModel2Test {
    data class Count(val value: Int) : MviViewState
    object Add : MviIntent, MviAction
    object Unknown : MviIntent, MviAction
    data class Added(val by: Int) : MviResult

    /** Counts: the initial intent adds 10 (once), each Add adds 1. */
    class CounterViewModel : MviViewModel2<Count>() {
        /**
         * EmptyIntent maps to Add10; any other intent is itself the action.
         */
        override fun actionFromIntent(intent: MviIntent): MviAction? = if (intent === EmptyIntent) Add10 else intent as MviAction
        override fun createInitialState() = Count(0)
        /**
         * Each result adds its amount to the count.
         */
        override fun createReducer() = BiFunction<Count, MviResult, Count> { state, result -> Count(state.value + (result as Added).by) }
    }

    object Add10 : MviAction

    class CounterProcessor : MviProcessor() {
        override fun registerConnections(connectionsBuilder: ConnectionsBuilder) {
            // Each action class is bound to a transformer from actions to results, and an action
            // with no binding ends the states with an error.
            connectionsBuilder
                .register(Add::class.java, ObservableTransformer<Add, Added> { it.map { Added(1) } })
                .register(Add10::class.java, ObservableTransformer<Add10, Added> { it.map { Added(10) } })
        }
    }

    @Before
    fun bindProcessor() {
        val processor = module(override = true) { single<MviProcessor> { CounterProcessor() } }
        // Koin is started only when no global context exists; after that the module is loaded over
        // the earlier binding.
        if (GlobalContext.getOrNull() == null) startKoin { modules(processor) } else loadKoinModules(processor)
    }

    @Test
    fun intentsFoldIntoStatesAndTheInitialIntentCountsOnce() {
        val viewModel = CounterViewModel()
        val states = viewModel.states().test()
        // There are two EmptyIntents, but only the first adds 10, so the states run 0, 10, 11, 12.
        viewModel.processIntents(Observable.just(EmptyIntent, Add, EmptyIntent, Add))
        states.assertValues(Count(0), Count(10), Count(11), Count(12))
        // A late subscriber gets the latest state at once.
        viewModel.states().test().assertValue(Count(12))
    }

    @Test
    fun anActionWithoutAProcessorEndsTheStatesWithAnError() {
        val viewModel = CounterViewModel()
        val states = viewModel.states().test()
        // Unknown has no binding, so after Add's state the stream ends with an
        // IllegalArgumentException whose message names it.
        viewModel.processIntents(Observable.just(Add, Unknown))
        states.assertValues(Count(0), Count(1))
        assertEquals(IllegalArgumentException::class.java, states.errors().single().javaClass)
        assertTrue(states.errors().single().message!!.contains("Unknown"))
    }
}
