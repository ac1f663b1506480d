/*
 * Feeds every share action through ShareActionMapper with flatMap, so several share requests can
 * be in flight at once and their results may interleave.
 */
package app.account.actions

import app.action.model.CommonAction
import app.middleware.result.CommonResult
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class ShareTransformer<Upstream, Downstream>(

    val feature: ShareFeature

) : ObservableTransformer<CommonAction.ShareAction, CommonResult.ShareResult> {

    override fun apply(actions: Observable<CommonAction.ShareAction>):
            Observable<CommonResult.ShareResult> = actions.flatMap(ShareActionMapper<Any?, Any?>(this))

}
