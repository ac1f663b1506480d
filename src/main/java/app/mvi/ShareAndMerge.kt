/*
 * Builds one result stream from a shared action stream. Each registered per-type stream is merged
 * in. Actions with no processor become an error that ends the whole merged stream.
 */
package app.mvi

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ShareAndMerge(private val owner: ActionTransformer) :
    Function<Observable<MviAction>, ObservableSource<MviResult>> {
    override fun apply(shared: Observable<MviAction>): Observable<MviResult> {
        /**
         * 实例一个ConnectionsBuilder(它里面包含了允许处理的Action类型)
         */
        val builder = owner.owner.ConnectionsBuilder(shared)
        /**
         * 注入Processor
         */
        owner.owner.registerConnections(builder)

        /**
         * 合并各Processor的结果流，没有对应Processor的Action以错误结束
         */
        return Observable.merge(builder.getProcessors())
            .mergeWith(
                shared.doOnNext(ActionLogger2)
                    .filter(ActionFilter(builder))
                    .flatMap(UnhandledActionMapper)
            )
    }
}
