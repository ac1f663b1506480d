/*
 * Binds a uid at construction so that a GSUserInfo stream can be mapped to HomePageInfo through
 * UserInfoMapper.toViewerModel, which receives both values.
 */
package app.gaia.switchmap

import app.user2.UserInfoMapper
import app.user2.UserState
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import io.reactivex.functions.Function

internal class UidUserInfoMapper(private val uid: Long) : Function<GSUserInfo, UserState.HomePageInfo> {
    override fun apply(userInfo: GSUserInfo): UserState.HomePageInfo {
        return UserInfoMapper.toViewerModel(uid, userInfo)
    }
}
