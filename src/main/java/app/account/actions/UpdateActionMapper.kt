/*
 * Maps one update-info request to a result stream: fetchUpdate is subscribed on the io scheduler,
 * its model is wrapped as Success, errors become Failure, and results are observed on the main
 * scheduler.
 */
package app.account.actions

import app.action.model.UpdateAction
import app.middleware.result.UpdateResult
import io.reactivex.Observable

class UpdateActionMapper<T, R>(private val transformer: UpdateTransformer<*, *>):
    io.reactivex.functions.Function<UpdateAction.GetUpdateInfo, io.reactivex.Observable<UpdateResult.GetUpdateInfoResult>> {

    override fun apply(action: UpdateAction.GetUpdateInfo): Observable<UpdateResult.GetUpdateInfoResult> {
        val ret = transformer.feature.repository
            .fetchUpdate(action)
            .toObservable()
            .map(UpdateSuccessWrapper)
            .ofType(UpdateResult.GetUpdateInfoResult::class.java)
            .onErrorReturn(UpdateFailureWrapper)
            .subscribeOn(transformer.feature.schedulerProvider.ioScheduler())
            .observeOn(transformer.feature.schedulerProvider.mainScheduler())
            .startWith(UpdateResult.GetUpdateInfoResult.InFlight)
        return ret
    }
}
