/*
 * Builds UserState.Info by passing the SDK's current userModel to UserInfoMapper.toUserModel each
 * time UserActionHandler.getUserModel is subscribed.
 */
package user.action.handler

import app.user2.UserInfoMapper
import app.user2.UserState
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.functions.Function

class UserMineMapper(private val handler: UserActionHandler) : Function<GSUserAction.GetUserMineAction, UserState.Info> {

    override fun apply(action: GSUserAction.GetUserMineAction): UserState.Info {
        return UserInfoMapper.toUserModel(handler.userSDK.userModel)
    }

}
