/*
 * On each subscription, starts the SDK's user fetch with a listener bound to that subscriber's
 * emitter, which later delivers the result.
 */
package app.user.datasource

import app.user2.UserState
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class UserInfoFetchSource(val repository: UserActionRepository) : SingleOnSubscribe<UserState.Info> {
    override fun subscribe(emitter: SingleEmitter<UserState.Info>) {
        repository.userSDK.fetchUserModel(UserInfoFetchListener(emitter))
    }

}
