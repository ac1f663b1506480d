package app.account.actions

import app.action.model.CommonAction
import app.middleware.result.CommonResult
import j.b.A

class ShareTransformer<Upstream, Downstream>(

    val feature: ShareFeature

) : j.b.G<CommonAction.ShareAction, CommonResult.ShareResult> {

    /**
     * Each incoming share action is mapped through ShareActionMapper, which holds this transformer
     * to reach the feature.
     */
    override fun a(actions: A<CommonAction.ShareAction>):
            A<CommonResult.ShareResult> = actions.p(ShareActionMapper<Any?, Any?>(this))

}
