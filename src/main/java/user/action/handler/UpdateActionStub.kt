/*
 * Implements the same UpdateSource contract as UpdateRepository: it takes an
 * UpdateAction.GetUpdateInfo and declares a Single of GSUpdateModel.
 */
package user.action.handler

import app.action.model.UpdateAction
import app.user.datasource.UpdateSource
import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel
import io.reactivex.Single

class UpdateActionStub : UpdateSource {
    override fun fetchUpdate(action: UpdateAction.GetUpdateInfo): Single<GSUpdateModel> {
        TODO("Not yet implemented")
    }

}
