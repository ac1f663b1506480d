/*
 * Ignores its string input and maps whatever user value the SDK's userLiveData holds at call time
 * through UserInfoMapper.
 */
package app.user.datasource

import app.user2.UserInfoMapper
import app.user2.UserState
import io.reactivex.functions.Function

class LocalInfoMapper(val repository: UserActionRepository) : Function<String, UserState.Info> {
    override fun apply(t: String): UserState.Info {
        return UserInfoMapper.toUserModel(repository.userSDK.userLiveData.value)
    }

}
