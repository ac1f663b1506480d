/*
 * Implements UpdateSource by passing each fetchUpdate action to the remote source and returning
 * its Single unchanged.
 */
package app.user.datasource

import app.action.model.UpdateAction
import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel
import io.reactivex.Single

class LocalRemoteUpdateSource(val localSource: UpdateSource, val remoteSource: UpdateSource): UpdateSource {
    override fun fetchUpdate(action: UpdateAction.GetUpdateInfo): Single<GSUpdateModel> {
        return remoteSource.fetchUpdate(action)
    }
}
