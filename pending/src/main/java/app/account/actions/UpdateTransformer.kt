package app.account.actions

import app.action.model.UpdateAction
import app.middleware.result.UpdateResult
import j.b.A

class UpdateTransformer<Upstream, Downstream>(

    val feature: UpdateFeature

) : j.b.G<UpdateAction.GetUpdateInfo, UpdateResult.GetUpdateInfoResult> {

    /**
     * Each update-info action is mapped through UpdateActionMapper, which reaches the feature via
     * this.
     */
    override fun a(actions: A<UpdateAction.GetUpdateInfo>):
            A<UpdateResult.GetUpdateInfoResult> = actions.p(UpdateActionMapper<Any?, Any?>(this))

}
