/*
 * Builds HomePageInfo through UserInfoMapper.toViewerModel, taking both the viewer uid and the
 * model from the SDK's current userModel. The non-null cast throws when userModel is null or of
 * another type, and map turns that into an error.
 */
package user.action.handler

import app.user2.UserInfoMapper
import app.user2.UserState
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.functions.Function

class UserHomeMapper(private val handler: UserActionHandler) : Function<GSUserAction.GetUserHomeAction, UserState.HomePageInfo> {

    override fun apply(action: GSUserAction.GetUserHomeAction): UserState.HomePageInfo {
        return UserInfoMapper
                .toViewerModel(
                        (handler.userSDK.userModel as GSUserInfo).uid,
                        handler.userSDK.userModel
                )
    }

}
