/*
 * Wraps the GSShareInfo returned by the share call in a Success result; ShareActionMapper uses it
 * as its map step.
 */
package app.account.actions

import app.middleware.result.CommonResult
import com.wellara.gaia.repository.data.common.GSShareInfo

object ShareSuccessWrapper:Function1<GSShareInfo, CommonResult.ShareResult.Success>{
    override fun invoke(p1: GSShareInfo): CommonResult.ShareResult.Success
            = CommonResult.ShareResult.Success(p1)
}
