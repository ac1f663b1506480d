/*
 * Wraps the GSUpdateModel returned by fetchUpdate in a Success result; UpdateActionMapper uses it
 * as its map step.
 */
package app.account.actions

import app.middleware.result.UpdateResult
import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel

object UpdateSuccessWrapper:Function1<GSUpdateModel, UpdateResult.GetUpdateInfoResult.Success>{
    override fun invoke(p1: GSUpdateModel): UpdateResult.GetUpdateInfoResult.Success
            = UpdateResult.GetUpdateInfoResult.Success(p1)
}
