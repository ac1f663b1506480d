package app.account.actions

import app.action.model.CommonAction
import app.middleware.result.CommonResult
import io.reactivex.Observable as A
import io.reactivex.ObservableTransformer

class ShareTransformer<Upstream, Downstream>(

    val feature: ShareFeature

) : ObservableTransformer<CommonAction.ShareAction, CommonResult.ShareResult> {

    /**
     * Each incoming share action is mapped through ShareActionMapper, which holds this transformer
     * to reach the feature.
     */
    override fun apply(actions: A<CommonAction.ShareAction>):
            A<CommonResult.ShareResult> = actions.flatMap(ShareActionMapper<Any?, Any?>(this))

}
