/*
 * Feeds each GetUpdateInfo action through UpdateActionMapper with flatMap, so repeated requests
 * each get their own InFlight, Success or Failure sequence, possibly interleaved.
 */
package app.account.actions

import app.action.model.UpdateAction
import app.middleware.result.UpdateResult
import io.reactivex.Observable

class UpdateTransformer<Upstream, Downstream>(

    val feature: UpdateFeature

) : io.reactivex.ObservableTransformer<UpdateAction.GetUpdateInfo, UpdateResult.GetUpdateInfoResult> {

    override fun apply(actions: Observable<UpdateAction.GetUpdateInfo>):
            Observable<UpdateResult.GetUpdateInfoResult> = actions.flatMap(UpdateActionMapper<Any?, Any?>(this))

}
