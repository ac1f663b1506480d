/*
 * Turns view intents into view states. Intents enter a subject and are mapped to actions. The
 * actions pass through the injected MviProcessor into results, which the subclass reducer folds,
 * starting from its initial state. The state stream is built and connected on the first states()
 * call, and it keeps the latest state for new subscribers.
 */
package app.mvi

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

abstract class MviViewModel2<S : MviViewState> : ViewModel(), MviViewModel<MviIntent, S> {

    /**
     * 意图主题
     */
    private val intentsSubject: PublishSubject<MviIntent> = PublishSubject.create()

    /**
     * 状态观察者
     */
    private val statesObservable: Observable<S> by lazy { getIntentsSubject(intentsSubject) }

    /**
     * 数据源收集器
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Resolved from Koin on first access, which happens when the state pipeline is built.
     */
    private val processor: MviProcessor by org.koin.java.KoinJavaComponent.inject(MviProcessor::class.java)

    override fun states(): Observable<S> = statesObservable


    /**
     * 释放所有订阅
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    @Suppress("UNCHECKED_CAST")
    fun getIntentClass(): Class<MviIntent> = EmptyIntent.javaClass as Class<MviIntent>

    /**
     * Call states() first: the subject buffers nothing, so intents forwarded before the pipeline
     * exists are dropped.
     */
    override fun processIntents(intents: Observable<MviIntent>) {
        // Intents are forwarded into the subject, so several intent sources can feed one state
        // stream, and each added subscription lives until onCleared().
        disposables.add(intents.subscribe(intentsSubject::onNext))
    }

    fun getIntentsSubject(
        intentsSubject: PublishSubject<MviIntent>
    ): Observable<S> {
        return intentsSubject
            .compose(createIntentTransformer())
            .doOnNext(IntentLogger)
            .concatMap<MviAction> { intent -> actionFromIntent(intent)?.let { Observable.just(it) } ?: Observable.empty<MviAction>() }
            .doOnNext(ActionLogger)
            .filter(AllActionsPredicate)
            .compose(processor.actionProcessor)// 将Action流程交付给数据处理器
            .doOnNext(ResultLogger)
            .scan(createInitialState(), createReducer())// 折叠统计函数
            .replay(1)
            .autoConnect(0)

    }

    abstract fun actionFromIntent(intent: MviIntent): MviAction?

    private fun createIntentTransformer(): ObservableTransformer<MviIntent, MviIntent> =
        IntentTransformer(this)

    /**
     * 创建初始化的状态
     */
    abstract fun createInitialState(): S

    /**
     * 创建状态统计函数
     */
    abstract fun createReducer(): BiFunction<S, MviResult, S>
}
