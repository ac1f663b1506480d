/*
 * Implements UpdateSource by calling UpdateApi's update check and reducing its stream to a single
 * GSUpdateModel.
 */
package app.gaia.switchmap

import app.action.model.UpdateAction
import app.http.mapping.ResponseMappers
import app.network.service.UpdateApi
import app.user.datasource.UpdateSource
import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel
import io.reactivex.Single

class UpdateRepository(private val updateApi: UpdateApi) : UpdateSource {

    override fun fetchUpdate(action: UpdateAction.GetUpdateInfo): Single<GSUpdateModel> {
        // singleOrError fails with NoSuchElementException when the stream is empty. It fails with
        // IllegalArgumentException when the stream emits more than one item.
        return updateApi
                .checkAppUpdate()
                .map(ResponseMappers.strictMapper())
                .map(UpdateInfoMapper)
                .singleOrError()
    }

}
