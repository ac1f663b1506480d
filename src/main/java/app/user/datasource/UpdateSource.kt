/*
 * Fetches update information for a GetUpdateInfo action, emitting one GSUpdateModel or an error.
 */
package app.user.datasource

import app.action.model.UpdateAction
import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel
import io.reactivex.Single

interface UpdateSource {
     fun  fetchUpdate(action: UpdateAction.GetUpdateInfo): Single<GSUpdateModel>
}
