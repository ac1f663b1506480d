/*
 * Base class that turns actions into results. Subclasses register one transformer per action
 * class, and the ConnectionsBuilder routes the shared action stream to each by type. The lazily
 * created ActionTransformer builds a fresh builder and reruns registerConnections for each
 * subscription.
 */
package app.mvi

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

abstract class MviProcessor {

    /**
     * 将Action处理器注册到connectionsBuilder中
     */
    abstract fun registerConnections(connectionsBuilder: ConnectionsBuilder)

    val actionProcessor: ObservableTransformer<MviAction, MviResult> by lazy { mergeActionProcessor() }
    private fun mergeActionProcessor(): ObservableTransformer<MviAction, MviResult> = ActionTransformer(this)

    inner class ConnectionsBuilder(val shared: Observable<MviAction>) {

        private var hashMap = HashMap<Class<out MviAction>, Observable<out MviResult>>()

        fun <I : MviAction, O : MviResult> register(
                clazz: Class<I>,
                processor: ObservableTransformer<I, O>
        ): ConnectionsBuilder {
            //在merge的时候对不同类型的action使用ofType分流，避免Processor无用的多次处理结果
            hashMap[clazz] = shared
                    .ofType(clazz)
                    .compose(processor)

            return this
        }

        fun size() = hashMap.size

        fun getProcessors(): List<Observable<out MviResult>> {
            // With nothing registered, the merged result stream fails at once with this error.
            if (hashMap.size < 1) return listOf(
                    Observable.error(Exception("action processor method mergeActionProcessor return null~~"))
            )
            return hashMap.values.toList()
        }

        fun isUnhandled(action: MviAction): Boolean {
            // The lookup uses the exact runtime class, so a subclass of a registered class counts
            // as unhandled.
            return hashMap[action.javaClass] == null
        }
    }
}
