/*
 * Passes each GSUpdateModel through unchanged as the final map step of
 * UpdateRepository.fetchUpdate.
 */
package app.gaia.switchmap

import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel
import io.reactivex.functions.Function

object UpdateInfoMapper : Function<GSUpdateModel, GSUpdateModel> {

    override fun apply(updateInfo: GSUpdateModel): GSUpdateModel {
        return updateInfo
    }

}
