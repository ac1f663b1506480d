/*
 * Maps one share action to a result stream: the repository call is subscribed on a new thread, its
 * value is wrapped as Success, errors become Failure, and results are observed on the io scheduler
 * after an initial InFlight.
 */
package app.account.actions

import app.action.model.CommonAction
import app.middleware.result.CommonResult
import io.reactivex.Observable
import io.reactivex.functions.Function

class ShareActionMapper<T, R>(private val transformer: ShareTransformer<*, *>):
    Function<CommonAction.ShareAction, Observable<CommonResult.ShareResult>> {

    override fun apply(action: CommonAction.ShareAction): Observable<CommonResult.ShareResult> {
        val ret = transformer.feature.repository
            .share(action)
            .toObservable()
            .map(ShareSuccessWrapper)
            .cast(CommonResult.ShareResult::class.java)
            .onErrorReturn(ShareFailureWrapper)
            .subscribeOn(transformer.feature.schedulerProvider.newThreadScheduler())
            .observeOn(transformer.feature.schedulerProvider.ioScheduler())
            .startWith(CommonResult.ShareResult.InFlight)
        return ret
    }
}
