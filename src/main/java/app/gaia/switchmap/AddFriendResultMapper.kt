/*
 * Maps every BaseModel to true without reading it, after UserActionRepository's addFriend call.
 */
package app.gaia.switchmap

import com.obronix.common.network.api.BaseModel
import io.reactivex.functions.Function

object AddFriendResultMapper : Function<BaseModel, Boolean> {

    override fun apply(model: BaseModel): Boolean {
        return true
    }

}
