/*
 * Stateless singleton that maps GSUserInfo to the UserState.Info display model through
 * UserInfoMapper.toDisplayModel, for use as an Rx map function.
 */
package app.gaia.switchmap

import app.user2.UserInfoMapper
import app.user2.UserState
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import io.reactivex.functions.Function

internal object UserInfoDataConverter : Function<GSUserInfo, UserState.Info> {
    override fun apply(userInfo: GSUserInfo): UserState.Info {
        return UserInfoMapper.toDisplayModel(userInfo)
    }
}
